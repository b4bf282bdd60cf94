/*
 * Connects FaceActivity to its layout: thirteen views go straight into activity fields, and three
 * clickable views get debouncing listeners that forward to the activity's onViewClicked. The
 * clickable ones are iv_close, iv_save and iv_cancel_water. Of these, only iv_cancel_water also
 * fills a field. The other two are reachable only as the argument of onViewClicked. Binding must
 * happen on the UI thread after the layout is set. unbind may be called once, and it clears both
 * the fields and the listeners.
 */
package com.vr9.cv62.tvl.template;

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

import com.vr9.cv62.tvl.R;

/**
 * Fills FaceActivity's view fields from the layout and sends clicks on close, save and remove
 * watermark to onViewClicked. unbind undoes both.
 */
public class FaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a second unbind throw.
   */
  public FaceActivity target;

  /**
   * These three View fields exist only so unbind can detach the listeners it attached.
   */
  public View ivCloseView;

  public View ivSaveView;

  public View ivCancelWaterView;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent from source or
   * has the wrong class. Removing or retyping one of these ids in the layout therefore crashes at
   * bind time.
   */
  @UiThread
  public FaceActivity_ViewBinding(final FaceActivity target, View source) {
    this.target = target;

    View view;
    target.rv_mb = Utils.findRequiredViewAsType(source, R.id.rv_mb, "field 'rv_mb'", RecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    target.cl_water_2 = Utils.findRequiredViewAsType(source, R.id.cl_water_2, "field 'cl_water_2'", ImageView.class);
    target.ic_water_tips = Utils.findRequiredViewAsType(source, R.id.ic_water_tips, "field 'ic_water_tips'", ImageView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    // Method-only binding: the activity has no field for iv_close, so only the click handler can
    // refer to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found once as a View, then cast for the field, so the same instance both fills
    // iv_cancel_water and carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel_water, "field 'iv_cancel_water' and method 'onViewClicked'");
    target.iv_cancel_water = Utils.castView(view, R.id.iv_cancel_water, "field 'iv_cancel_water'", ImageView.class);
    ivCancelWaterView = view;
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
    // Clearing this.target before the fields means a call made after this one fails fast instead
    // of nulling fields that are already null.
    FaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mb = null;
    target.iv_bg = null;
    target.flRoot = null;
    target.tv_water = null;
    target.cl_water_2 = null;
    target.ic_water_tips = null;
    target.iv_screen = null;
    target.iv_cancel_water = null;
    target.cl_show_ad_over_tips = null;
    target.iv_tips = null;
    target.tv_tips = null;
    target.iv_test = null;
    target.ll_tips = null;
    target.ban_click = null;

    // Removing the listeners drops their references to the activity held by the views.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivCancelWaterView.setOnClickListener(null);
    ivCancelWaterView = null;
  }
}
