/*
 * Puts tv_sky_make into SkyFragment's field and routes its debounced clicks to onViewClicked,
 * where the id switch picks the sky branch. unbind reverses both and throws if run twice.
 */
package com.vr9.cv62.tvl.aiface.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SkyFragment_ViewBinding implements Unbinder {
  public SkyFragment target;

  /**
   * Held so unbind can remove the listener without going through the fragment field it clears.
   */
  public View tvSkyMakeView;

  @UiThread
  public SkyFragment_ViewBinding(final SkyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sky_make, "field 'tv_sky_make' and method 'onViewClicked'");
    target.tv_sky_make = Utils.castView(view, R.id.tv_sky_make, "field 'tv_sky_make'", TextView.class);
    tvSkyMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second call fails at the check instead of touching an already
    // cleared fragment.
    this.target = null;

    target.tv_sky_make = null;

    tvSkyMakeView.setOnClickListener(null);
    tvSkyMakeView = null;
  }
}
