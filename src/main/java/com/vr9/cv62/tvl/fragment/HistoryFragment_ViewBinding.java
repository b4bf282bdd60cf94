/*
 * Binds HistoryFragment's views for ButterKnife. The constructor finds nine views by id in the
 * source view, stores them in the fragment, and routes clicks on the two radio buttons to
 * onViewClicked. unbind clears those fields and both listeners, and may run only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here marks the bindings as already cleared.
   */
  public HistoryFragment target;

  /**
   * The radio buttons are kept here too, so their listeners can be removed after the fragment's
   * fields are nulled.
   */
  public View rbtHistoryCertificateView;

  public View rbtHistoryImageView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.rc_history = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rc_history'", SwipeRecyclerView.class);
    target.tv_no_history = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tv_no_history'", TextView.class);
    target.tv_no_history_image = Utils.findRequiredViewAsType(source, R.id.tv_no_history_image, "field 'tv_no_history_image'", TextView.class);
    // The lookup is split into findRequiredView and castView, so the same view fills the field and
    // also gets a listener.
    view = Utils.findRequiredView(source, R.id.rbt_history_certificate, "field 'rbt_history_certificate' and method 'onViewClicked'");
    target.rbt_history_certificate = Utils.castView(view, R.id.rbt_history_certificate, "field 'rbt_history_certificate'", RadioButton.class);
    rbtHistoryCertificateView = view;
    // Both buttons call the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_history_image, "field 'rbt_history_image' and method 'onViewClicked'");
    target.rbt_history_image = Utils.castView(view, R.id.rbt_history_image, "field 'rbt_history_image'", RadioButton.class);
    rbtHistoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler use the one-step typed lookup.
    target.rc_history_image = Utils.findRequiredViewAsType(source, R.id.rc_history_image, "field 'rc_history_image'", SwipeRecyclerView.class);
    target.csl_history = Utils.findRequiredViewAsType(source, R.id.csl_history, "field 'csl_history'", ConstraintLayout.class);
    target.csl_history_image = Utils.findRequiredViewAsType(source, R.id.csl_history_image, "field 'csl_history_image'", ConstraintLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_history = null;
    target.tv_no_history = null;
    target.tv_no_history_image = null;
    target.rbt_history_certificate = null;
    target.rbt_history_image = null;
    target.rc_history_image = null;
    target.csl_history = null;
    target.csl_history_image = null;
    target.ll_top = null;

    // Clearing listeners drops the anonymous classes that hold the fragment.
    rbtHistoryCertificateView.setOnClickListener(null);
    rbtHistoryCertificateView = null;
    rbtHistoryImageView.setOnClickListener(null);
    rbtHistoryImageView = null;
  }
}
