/*
 * Wires a CutCameraActivity's views by id: twelve fields are filled, one of them the
 * CameraMeasureFrameLayout preview, and six of those views also get click listeners that all
 * forward the tapped view to the activity's single onViewClicked. All lookups run in the
 * constructor, which throws if any id is missing or has the wrong class. unbind nulls the twelve
 * fields, then clears each listener and kept view, and throws if called a second time.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.R;

public class CutCameraActivity_ViewBinding implements Unbinder {
  public CutCameraActivity target;

  /**
   * Each of the six views kept below is a clickable view that also backs a field; they are held
   * separately so unbind can detach their listeners.
   */
  public View viewCameraFlip;

  public View viewCancel;

  public View viewCameraTake;

  public View viewCameraFlash;

  public View viewRestart;

  public View viewCameraTakeOver;

  /**
   * Annotated to run on the main thread, as it reads views and sets listeners.
   */
  @UiThread
  public CutCameraActivity_ViewBinding(final CutCameraActivity target, View source) {
    this.target = target;

    View view;
    // The field name differs from the id here: the field is mPreviewLayout while the id is
    // layout_camera_preview; the quoted text is what a failure would name.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
    // For a field with a click method, findRequiredView fetches the view once and castView checks
    // its class, so field, kept reference and listener share one object.
    view = Utils.findRequiredView(source, R.id.iv_camera_flip, "field 'iv_camera_flip' and method 'onViewClicked'");
    target.iv_camera_flip = Utils.castView(view, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
    viewCameraFlip = view;
    // Every listener hands the tapped view to the same onViewClicked; the debouncing base class
    // drops further clicks until a reset posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "field 'iv_camera_take' and method 'onViewClicked'");
    target.iv_camera_take = Utils.castView(view, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
    viewCameraTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'iv_camera_flash' and method 'onViewClicked'");
    target.iv_camera_flash = Utils.castView(view, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
    viewCameraFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are plain fields without listeners, fetched and type-checked in one call.
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
    target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
    target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take_over, "field 'iv_camera_take_over' and method 'onViewClicked'");
    target.iv_camera_take_over = Utils.castView(view, R.id.iv_camera_take_over, "field 'iv_camera_take_over'", ImageView.class);
    viewCameraTakeOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The first failing lookup throws and ends the constructor, so lookup order only decides which
    // missing id gets reported.
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets fields be cleared after target is set to null, so a second unbind is
    // caught by the check below.
    CutCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewLayout = null;
    target.iv_camera_flip = null;
    target.iv_cancel = null;
    target.iv_camera_take = null;
    target.iv_camera_flash = null;
    target.iv_test = null;
    target.csl_photo_crop = null;
    target.csl_bottom_over = null;
    target.csl_bottom_gone = null;
    target.tv_restart = null;
    target.iv_camera_take_over = null;
    target.csl_main = null;

    // Each anonymous listener captures the final target, so clearing listeners stops the views
    // from keeping the activity reachable.
    viewCameraFlip.setOnClickListener(null);
    viewCameraFlip = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCameraTake.setOnClickListener(null);
    viewCameraTake = null;
    viewCameraFlash.setOnClickListener(null);
    viewCameraFlash = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewCameraTakeOver.setOnClickListener(null);
    viewCameraTakeOver = null;
  }
}
