/*
 * Butter Knife binder for HomeFragment. The constructor looks up both views in the inflated
 * source, and unbind clears them.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment homeFragment;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment homeFragment, View source) {
    this.homeFragment = homeFragment;

    // findRequiredViewAsType throws if the id is absent from source, naming the field in its
    // message.
    homeFragment.ic_screen = Utils.findRequiredViewAsType(source, R.id.ic_screen, "field 'ic_screen'", ImageView.class);
    homeFragment.educationOfficialDocView = Utils.findRequiredViewAsType(source, R.id.educationOfficialDocView, "field 'educationOfficialDocView'", EducationOfficialDocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = homeFragment;
    // A second unbind call finds the reference already nulled and fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    homeFragment = null;

    // Nulling the fields releases the fragment's hold on the views after its view is destroyed.
    target.ic_screen = null;
    target.educationOfficialDocView = null;
  }
}
