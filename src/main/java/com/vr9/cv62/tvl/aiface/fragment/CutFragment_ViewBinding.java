/*
 * Looks up the views of CutFragment's layout and stores them in the fragment's fields: two banners
 * with their dot indicator rows, two RecyclerViews, a content layout and several image views. Four
 * of them get debounced listeners that all call the same onViewClicked, which tells them apart by
 * view id: the make button, the VIP icon, the settings icon and the photo close icon. unbind nulls
 * every field, detaches those four listeners and throws if called a second time.
 */
package com.vr9.cv62.tvl.aiface.fragment;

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

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class CutFragment_ViewBinding implements Unbinder {
  public CutFragment target;

  public View tvCutMakeView;

  public View ivVipView;

  public View ivSettingView;

  /**
   * iv_photo_close has no fragment field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  public View ivPhotoCloseView;

  @UiThread
  public CutFragment_ViewBinding(final CutFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id, so a renamed or removed view breaks
    // binding at once instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.tv_cut_make, "field 'tv_cut_make' and method 'onViewClicked'");
    target.tv_cut_make = Utils.castView(view, R.id.tv_cut_make, "field 'tv_cut_make'", TextView.class);
    tvCutMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in a single call; they stay plain fields
    // with no listener attached.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    target.rc_common_size = Utils.findRequiredViewAsType(source, R.id.rc_common_size, "field 'rc_common_size'", RecyclerView.class);
    target.rc_type_certificate = Utils.findRequiredViewAsType(source, R.id.rc_type_certificate, "field 'rc_type_certificate'", RecyclerView.class);
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", Banner.class);
    target.ll_point_group_id_photo = Utils.findRequiredViewAsType(source, R.id.ll_point_group_id_photo, "field 'll_point_group_id_photo'", LinearLayout.class);
    target.cl_photo_content = Utils.findRequiredViewAsType(source, R.id.cl_photo_content, "field 'cl_photo_content'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip' and method 'onViewClicked'");
    target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    // This view is only a click target, so it is looked up without a cast and never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_photo_close, "method 'onViewClicked'");
    ivPhotoCloseView = view;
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
    CutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind stops at the check above instead of nulling fields
    // and listeners twice.
    this.target = null;

    target.tv_cut_make = null;
    target.banner = null;
    target.ll_point_group = null;
    target.rc_common_size = null;
    target.rc_type_certificate = null;
    target.banner_home = null;
    target.ll_point_group_id_photo = null;
    target.cl_photo_content = null;
    target.iv_vip = null;
    target.iv_setting = null;
    target.iv_top = null;

    // Listeners are removed through the held views, because the fragment fields are already null
    // and the close icon never had a field.
    tvCutMakeView.setOnClickListener(null);
    tvCutMakeView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivPhotoCloseView.setOnClickListener(null);
    ivPhotoCloseView = null;
  }
}
