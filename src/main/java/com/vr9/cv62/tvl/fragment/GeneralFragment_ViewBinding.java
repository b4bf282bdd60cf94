/*
 * Connects GeneralFragment to its layout through ButterKnife's Unbinder: the constructor looks up
 * iv_screen in the given root view and stores it on the fragment, and unbind, allowed once, drops
 * both the fragment reference and that view field.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  public GeneralFragment generalFragment;

  @UiThread
  public GeneralFragment_ViewBinding(GeneralFragment generalFragment, View source) {
    this.generalFragment = generalFragment;

    generalFragment.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralFragment target = generalFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    generalFragment = null;

    target.iv_screen = null;
  }
}
