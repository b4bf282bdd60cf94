/*
 * Binds the views of a DownloadSaveActivity to its fields and later clears them, in the
 * ButterKnife pattern. The constructor looks up eleven views by id in the given source view and
 * assigns each to the activity, and unbind sets the same eleven fields back to null. The
 * constructor must run once the layout is in place, and unbind may be called only once per
 * binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadSaveActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  public DownloadSaveActivity activity;

  @UiThread
  public DownloadSaveActivity_ViewBinding(DownloadSaveActivity activity, View source) {
    this.activity = activity;
    // Each lookup is required: if the id is missing from source or the view has another type,
    // ButterKnife throws an IllegalStateException naming the field in the quoted text.
    activity.iv_dialog_back = Utils.findRequiredViewAsType(source, R.id.iv_dialog_back, "field 'iv_dialog_back'", ImageView.class);
    activity.image_recyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
    activity.cl_bitmap = Utils.findRequiredViewAsType(source, R.id.cl_bitmap, "field 'cl_bitmap'", ConstraintLayout.class);
    activity.iv_color = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
    activity.iv_foreground = Utils.findRequiredViewAsType(source, R.id.iv_foreground, "field 'iv_foreground'", ImageView.class);
    activity.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
    activity.iv_vip_print = Utils.findRequiredViewAsType(source, R.id.iv_vip_print, "field 'iv_vip_print'", ImageView.class);
    activity.csl_print = Utils.findRequiredViewAsType(source, R.id.csl_print, "field 'csl_print'", ConstraintLayout.class);
    activity.iv_image_background = Utils.findRequiredViewAsType(source, R.id.iv_image_background, "field 'iv_image_background'", ImageView.class);
    activity.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    activity.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSaveActivity activity = this.activity;
    // A second call finds null here and throws instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.iv_dialog_back = null;
    activity.image_recyclerview = null;
    activity.cl_bitmap = null;
    activity.iv_color = null;
    activity.iv_foreground = null;
    activity.iv_notch = null;
    activity.iv_vip_print = null;
    activity.csl_print = null;
    activity.iv_image_background = null;
    activity.iv_image = null;
    activity.scrollerView = null;
  }
}
