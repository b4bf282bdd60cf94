/*
 * Seven views are looked up as fields only; tv_get_title, iv_all_cancel and tv_camera are also
 * clickable, and cl_mid is clickable without being stored on the activity. Clickable views are
 * mirrored in the binding's own fields so unbind can detach their listeners.
 */
package com.vr9.cv62.tvl.template;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Fills AllPhotoActivity's view fields from the layout and sends clicks on the folder title, close and
 * camera to onViewClicked. unbind undoes both.
 */
public class AllPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a second unbind finds null and throws.
   */
  public AllPhotoActivity target;

  public View clMidView;

  public View ivAllCancelView;

  public View tvGetTitleView;

  public View tvCameraView;

  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The declared type is checked: cl_top and cl_photo_test must be ImageViews in the layout, or
    // the lookup throws.
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.cl_screen = Utils.findRequiredViewAsType(source, R.id.cl_screen, "field 'cl_screen'", ConstraintLayout.class);
    target.tv_sky_tips = Utils.findRequiredViewAsType(source, R.id.tv_sky_tips, "field 'tv_sky_tips'", TextView.class);
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    target.fl_banner_ad = Utils.findRequiredViewAsType(source, R.id.fl_banner_ad, "field 'fl_banner_ad'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
    // cl_mid only forwards clicks; no activity field is set for it, so its view is held solely by
    // clMidView.
    view = Utils.findRequiredView(source, R.id.cl_mid, "method 'onViewClicked'");
    clMidView = view;
    // Repeat taps arriving before the main thread has handled the first are dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_cancel, "field 'iv_all_cancel' and method 'onViewClicked'");
    target.iv_all_cancel = Utils.castView(view, R.id.iv_all_cancel, "field 'iv_all_cancel'", ImageView.class);
    ivAllCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    tvGetTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onViewClicked'");
    // castView throws if the view at tv_camera is not a ConstraintLayout.
    target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", ConstraintLayout.class);
    tvCameraView = view;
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
    // The local copy lets the field be nulled first, so a failing second call never touches the
    // view fields.
    AllPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is cleared, ten in all, so the activity keeps no
    // views after unbind.
    target.cl_top = null;
    target.iv_all_cancel = null;
    target.tv_get_title = null;
    target.cl_screen = null;
    target.tv_sky_tips = null;
    target.rc_all_photo = null;
    target.tv_camera = null;
    target.fl_banner_ad = null;
    target.iv_ad_close = null;
    target.cl_photo_test = null;

    // Detaching the four listeners also drops their hold on the activity; the stored views are
    // then released.
    clMidView.setOnClickListener(null);
    clMidView = null;
    ivAllCancelView.setOnClickListener(null);
    ivAllCancelView = null;
    tvGetTitleView.setOnClickListener(null);
    tvGetTitleView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
  }
}
