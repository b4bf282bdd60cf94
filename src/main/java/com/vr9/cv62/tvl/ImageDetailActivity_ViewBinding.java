/*
 * Binds the image detail screen's views from a root view: a pager, a page-number label and a top
 * layout go into fields of ImageDetailActivity, and a back button gets a click listener that calls
 * target.onViewClicked. The constructor sets everything up in one pass, and unbind undoes it by
 * clearing those fields and the listener. Calling unbind a second time throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  public ImageDetailActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  public View viewEditBack;

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is not found under source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.vp_detail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vp_detail'", ViewPager.class);
    target.tv_page_num = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tv_page_num'", TextView.class);
    target.ll_specification_top = Utils.findRequiredViewAsType(source, R.id.ll_specification_top, "field 'll_specification_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    viewEditBack = view;
    // The debouncing listener drops a rapid repeat click, so one tap reaches onViewClicked once.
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
    ImageDetailActivity target = this.target;
    // Nulling target before clearing fields makes any later unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_detail = null;
    target.tv_page_num = null;
    target.ll_specification_top = null;

    // Removing the listener releases the anonymous class's hold on target.
    viewEditBack.setOnClickListener(null);
    viewEditBack = null;
  }
}
