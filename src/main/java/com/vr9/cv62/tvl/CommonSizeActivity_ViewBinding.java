/*
 * Binds the one size list and the close button of CommonSizeActivity from the source view, and
 * sends debounced close-button clicks to the activity's onViewClicked. unbind clears the field and
 * the listener, and may be called only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills CommonSizeActivity's fields (its size list) from the layout and sends the close button's clicks
 * to onViewClicked; unbind undoes both.
 */
public class CommonSizeActivity_ViewBinding implements Unbinder {
  public CommonSizeActivity target;

  public View ivSizeCloseView;

  @UiThread
  public CommonSizeActivity_ViewBinding(final CommonSizeActivity target, View source) {
    this.target = target;

    target.rc_common_size = Utils.findRequiredViewAsType(source, R.id.rc_common_size, "field 'rc_common_size'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_size_close, "method 'onViewClicked'");
    ivSizeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes any later unbind throw instead of touching views that
    // were already released.
    this.target = null;

    target.rc_common_size = null;

    ivSizeCloseView.setOnClickListener(null);
    ivSizeCloseView = null;
  }
}
