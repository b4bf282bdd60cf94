/*
 * Binds the photo editing screen's views from a root view into PhotoEditActivity fields. These
 * include the photo and portrait images, the background lists, the filter and tips panels, the
 * markers, the watermark and the click-blocking overlay. Click listeners go on the export and back
 * buttons, and both call target.onViewClicked. The constructor looks up every view once. unbind
 * reverses it by nulling each field and removing both listeners, and it throws if the bindings are
 * already cleared.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, and unbind relies on this to reject a second call.
   */
  public PhotoEditActivity target;

  /**
   * Kept so unbind can detach the export button's listener.
   */
  public View viewEditExport;

  /**
   * The back button has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  public View viewEditBack;

  @UiThread
  public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not the requested class,
    // naming the field in the message.
    target.csl_photo_background = Utils.findRequiredViewAsType(source, R.id.csl_photo_background, "field 'csl_photo_background'", ConstraintLayout.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.iv_portrait_origin_photo = Utils.findRequiredViewAsType(source, R.id.iv_portrait_origin_photo, "field 'iv_portrait_origin_photo'", ImageView.class);
    // The export view is both a field and a click target. It is fetched once as a plain View, then
    // castView checks it is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.iv_edit_export, "field 'iv_edit_export' and method 'onViewClicked'");
    target.iv_edit_export = Utils.castView(view, R.id.iv_edit_export, "field 'iv_edit_export'", TextView.class);
    viewEditExport = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.csl_edit_alp = Utils.findRequiredViewAsType(source, R.id.csl_edit_alp, "field 'csl_edit_alp'", ConstraintLayout.class);
    target.rc_background = Utils.findRequiredViewAsType(source, R.id.rc_background, "field 'rc_background'", RecyclerView.class);
    target.rc_background_type = Utils.findRequiredViewAsType(source, R.id.rc_background_type, "field 'rc_background_type'", RecyclerView.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    target.iv_edit_marker = Utils.findRequiredViewAsType(source, R.id.iv_edit_marker, "field 'iv_edit_marker'", TextView.class);
    target.iv_edit_marker_two = Utils.findRequiredViewAsType(source, R.id.iv_edit_marker_two, "field 'iv_edit_marker_two'", TextView.class);
    target.iv_water = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'iv_water'", ImageView.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    // Only a click handler is bound here, so the view is looked up without a type check.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    viewEditBack = view;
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
    PhotoEditActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure later in this method still leaves the binding marked
    // as cleared.
    this.target = null;

    target.csl_photo_background = null;
    target.iv_portrait = null;
    target.iv_portrait_origin_photo = null;
    target.iv_edit_export = null;
    target.csl_edit_alp = null;
    target.rc_background = null;
    target.rc_background_type = null;
    target.ll_filter_tip = null;
    target.tv_filter_tip = null;
    target.iv_edit_marker = null;
    target.iv_edit_marker_two = null;
    target.iv_water = null;
    target.ban_click = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_tips = null;
    target.iv_top = null;

    // Detaching both listeners drops the anonymous classes' references to target, so the activity
    // is no longer held through these views.
    viewEditExport.setOnClickListener(null);
    viewEditExport = null;
    viewEditBack.setOnClickListener(null);
    viewEditBack = null;
  }
}
