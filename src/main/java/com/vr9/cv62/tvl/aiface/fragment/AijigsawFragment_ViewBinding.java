/*
 * Puts tv_jiu_make into AijigsawFragment's field and forwards its debounced clicks to
 * onViewClicked. unbind undoes both and may run only once for each binding.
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

public class AijigsawFragment_ViewBinding implements Unbinder {
  public AijigsawFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment field has been cleared.
   */
  public View tvJiuMakeView;

  @UiThread
  public AijigsawFragment_ViewBinding(final AijigsawFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jiu_make, "field 'tv_jiu_make' and method 'onViewClicked'");
    target.tv_jiu_make = Utils.castView(view, R.id.tv_jiu_make, "field 'tv_jiu_make'", TextView.class);
    tvJiuMakeView = view;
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
    AijigsawFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jiu_make = null;

    tvJiuMakeView.setOnClickListener(null);
    tvJiuMakeView = null;
  }
}
