/*
 * Binds OldPhotoActivity's views to its fields and routes five clickable views to its single
 * onViewClicked handler, which tells them apart by the View it is passed. The constructor does
 * nine lookups into source, then attaches five listeners. Each clickable view is also kept in a
 * field of this object, because unbind needs it after the activity's fields are cleared. unbind
 * works once per binding; a second call throws.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Fills OldPhotoActivity's view fields from the layout and sends clicks on remove watermark, close,
 * save, share and unlock to onViewClicked. unbind undoes both.
 */
public class OldPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that is the check that makes a repeat unbind throw.
   */
  public OldPhotoActivity target;

  /**
   * Kept here rather than read back from the activity, because unbind clears the activity's field
   * before it removes this view's listener.
   */
  public View ivCancelWaterView;

  public View ivCloseView;

  public View ivSaveView;

  public View tvShareView;

  public View clAdView;

  @UiThread
  public OldPhotoActivity_ViewBinding(final OldPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with the id or the view is not of the given class.
    // The quoted text names the member in that error.
    target.csl_cancel_water = Utils.findRequiredViewAsType(source, R.id.csl_cancel_water, "field 'csl_cancel_water'", ConstraintLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    // Fetched as a plain View so that one reference can be cast into the activity's field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel_water, "field 'iv_cancel_water' and method 'onViewClicked'");
    target.iv_cancel_water = Utils.castView(view, R.id.iv_cancel_water, "field 'iv_cancel_water'", ImageView.class);
    ivCancelWaterView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button only gets a listener; no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ad, "field 'cl_ad' and method 'onViewClicked'");
    target.cl_ad = Utils.castView(view, R.id.cl_ad, "field 'cl_ad'", ConstraintLayout.class);
    clAdView = view;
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
    OldPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    target.csl_cancel_water = null;
    target.iv_screen = null;
    target.iv_bg = null;
    target.tv_water = null;
    target.cl_ad = null;
    target.iv_cancel_water = null;
    target.iv_save = null;
    target.tv_share = null;
    target.flRoot = null;

    // Removing each listener drops the captured activity reference that the view would otherwise
    // keep holding.
    ivCancelWaterView.setOnClickListener(null);
    ivCancelWaterView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    clAdView.setOnClickListener(null);
    clAdView = null;
  }
}
