/*
 * Binds the nine view fields of a PhotoSaveAdapter.ViewHolder to views found by id inside one item
 * view, and clears them again. The constructor runs once per holder; unbind reverses it and may
 * run only once, since a second call finds target already null and throws.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class PhotoSaveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public PhotoSaveAdapter.ViewHolder target;

  @UiThread
  public PhotoSaveAdapter$ViewHolder_ViewBinding(PhotoSaveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.iv_llt_btn = Utils.findRequiredViewAsType(source, R.id.iv_llt_btn, "field 'iv_llt_btn'", LinearLayout.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
    target.rtl_image = Utils.findRequiredViewAsType(source, R.id.rtl_image, "field 'rtl_image'", ConstraintLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", TextView.class);
    target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
    target.iv_foreground = Utils.findRequiredViewAsType(source, R.id.iv_foreground, "field 'iv_foreground'", ImageView.class);
    target.tv_down_success = Utils.findRequiredViewAsType(source, R.id.tv_down_success, "field 'tv_down_success'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSaveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which happens through the local copy, so the binding
    // stops holding the holder even if a later step fails.
    this.target = null;

    target.iv_llt_btn = null;
    target.rtl_main = null;
    target.rtl_image = null;
    target.iv_ad = null;
    target.tv_down = null;
    target.iv_bg_color = null;
    target.iv_foreground = null;
    target.tv_down_success = null;
    target.tv_origin_price = null;
  }
}
