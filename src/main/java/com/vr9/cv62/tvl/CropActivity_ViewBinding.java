/*
 * Binds the views of a crop screen's layout onto the matching fields of a CropActivity, and routes
 * clicks on four of those views to its onViewClicked method. The constructor runs the lookups in a
 * fixed order and keeps each clickable view in its own field. unbind later uses those fields to
 * remove the listeners and clears every reference it set on the activity.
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

import com.vr9.cv62.tvl.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, which marks the
   * bindings as already cleared.
   */
  public CropActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners; tv_result_back
   * has no field on the activity, so viewResultBack is its only reference.
   */
  public View viewResultMake;

  public View viewCropGuideOne;

  public View viewCropGuideTwo;

  public View viewResultBack;

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    // The quoted description is what the error names if the id is missing from source or the view
    // has another type.
    target.rc_crop = Utils.findRequiredViewAsType(source, R.id.rc_crop, "field 'rc_crop'", RecyclerView.class);
    target.rc_crop_guide = Utils.findRequiredViewAsType(source, R.id.rc_crop_guide, "field 'rc_crop_guide'", RecyclerView.class);
    target.iv_dialog_result_photo = Utils.findRequiredViewAsType(source, R.id.iv_dialog_result_photo, "field 'iv_dialog_result_photo'", ClipViewLayout.class);
    target.iv_crop_origin = Utils.findRequiredViewAsType(source, R.id.iv_crop_origin, "field 'iv_crop_origin'", ImageView.class);
    // findRequiredView and castView are split so the uncast View stays available for
    // setOnClickListener and for the listener field.
    view = Utils.findRequiredView(source, R.id.iv_result_make, "field 'iv_result_make' and method 'onViewClicked'");
    target.iv_result_make = Utils.castView(view, R.id.iv_result_make, "field 'iv_result_make'", ImageView.class);
    viewResultMake = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_crop_model = Utils.findRequiredViewAsType(source, R.id.iv_crop_model, "field 'iv_crop_model'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one' and method 'onViewClicked'");
    target.csl_crop_guide_one = Utils.castView(view, R.id.csl_crop_guide_one, "field 'csl_crop_guide_one'", ConstraintLayout.class);
    viewCropGuideOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two' and method 'onViewClicked'");
    target.csl_crop_guide_two = Utils.castView(view, R.id.csl_crop_guide_two, "field 'csl_crop_guide_two'", ConstraintLayout.class);
    viewCropGuideTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_scale_point = Utils.findRequiredViewAsType(source, R.id.iv_scale_point, "field 'iv_scale_point'", ImageView.class);
    target.csl_crop_toast = Utils.findRequiredViewAsType(source, R.id.csl_crop_toast, "field 'csl_crop_toast'", ConstraintLayout.class);
    target.rc_type = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rc_type'", RecyclerView.class);
    target.rc_type_guide = Utils.findRequiredViewAsType(source, R.id.rc_type_guide, "field 'rc_type_guide'", RecyclerView.class);
    target.iv_finger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'iv_finger'", ImageView.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_result_back, "method 'onViewClicked'");
    viewResultBack = view;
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
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    CropActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_crop = null;
    target.rc_crop_guide = null;
    target.iv_dialog_result_photo = null;
    target.iv_crop_origin = null;
    target.iv_result_make = null;
    target.iv_crop_model = null;
    target.csl_crop_guide_one = null;
    target.csl_crop_guide_two = null;
    target.iv_scale_point = null;
    target.csl_crop_toast = null;
    target.rc_type = null;
    target.rc_type_guide = null;
    target.iv_finger = null;
    target.ll_filter_tip = null;
    target.tv_filter_tip = null;
    target.ll_top = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewResultMake.setOnClickListener(null);
    viewResultMake = null;
    viewCropGuideOne.setOnClickListener(null);
    viewCropGuideOne = null;
    viewCropGuideTwo.setOnClickListener(null);
    viewCropGuideTwo = null;
    viewResultBack.setOnClickListener(null);
    viewResultBack = null;
  }
}
