/*
 * Wires an AllPhotoActivity's views by id: nine view fields are filled, and four views get click
 * listeners that all call the activity's onViewClicked with the tapped view. The iv_get_title view
 * gets a listener but no field. unbind nulls the fields, then detaches each listener and drops the
 * kept view, and can run only once.
 */
package com.vr9.cv62.tvl.aiface;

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

public class AllPhotoActivity_ViewBinding implements Unbinder {
  public AllPhotoActivity target;

  /**
   * The four view fields kept here are the clickable views, held so unbind can remove their
   * listeners after the activity's fields are nulled.
   */
  public View viewAllCancel;

  public View viewCamera;

  public View viewGetTitleText;

  public View viewGetTitleIcon;

  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView separates lookup from the type check, so the field,
    // the kept reference and the listener all use the same view object.
    view = Utils.findRequiredView(source, R.id.iv_all_cancel, "field 'iv_all_cancel' and method 'onViewClicked'");
    target.iv_all_cancel = Utils.castView(view, R.id.iv_all_cancel, "field 'iv_all_cancel'", ImageView.class);
    viewAllCancel = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until a reset posted to the
    // main thread has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    viewGetTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fl_banner_ad = Utils.findRequiredViewAsType(source, R.id.fl_banner_ad, "field 'fl_banner_ad'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'onViewClicked'");
    target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
    target.tv_sky_tips = Utils.findRequiredViewAsType(source, R.id.tv_sky_tips, "field 'tv_sky_tips'", TextView.class);
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // Only a click target: no field is assigned, so the description text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_get_title, "method 'onViewClicked'");
    viewGetTitleIcon = view;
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
    AllPhotoActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_all_cancel = null;
    target.rc_all_photo = null;
    target.tv_get_title = null;
    target.fl_banner_ad = null;
    target.tv_camera = null;
    target.cl_photo_test = null;
    target.tv_sky_tips = null;
    target.csl_main = null;
    target.iv_ad_close = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping it reachable.
    viewAllCancel.setOnClickListener(null);
    viewAllCancel = null;
    viewGetTitleText.setOnClickListener(null);
    viewGetTitleText = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGetTitleIcon.setOnClickListener(null);
    viewGetTitleIcon = null;
  }
}
