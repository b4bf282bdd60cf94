/*
 * Binds SpecificationFragment's six view fields for ButterKnife and routes clicks on
 * cl_photo_content, tv_photo_make and iv_photo_close to its onViewClicked. unbind undoes both,
 * once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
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

public class SpecificationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public SpecificationFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  public View clPhotoContentView;

  public View tvPhotoMakeView;

  public View photoCloseView;

  @UiThread
  public SpecificationFragment_ViewBinding(final SpecificationFragment target, View source) {
    this.target = target;

    View view;
    target.rc_common_size = Utils.findRequiredViewAsType(source, R.id.rc_common_size, "field 'rc_common_size'", RecyclerView.class);
    target.rc_type_certificate = Utils.findRequiredViewAsType(source, R.id.rc_type_certificate, "field 'rc_type_certificate'", RecyclerView.class);
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", Banner.class);
    target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    // cl_photo_content both fills a field and gets a listener, so it is looked up untyped and then
    // cast.
    view = Utils.findRequiredView(source, R.id.cl_photo_content, "field 'cl_photo_content' and method 'onViewClicked'");
    target.cl_photo_content = Utils.castView(view, R.id.cl_photo_content, "field 'cl_photo_content'", ConstraintLayout.class);
    clPhotoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_make, "field 'tv_photo_make' and method 'onViewClicked'");
    target.tv_photo_make = Utils.castView(view, R.id.tv_photo_make, "field 'tv_photo_make'", TextView.class);
    tvPhotoMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_photo_close has only a click handler and no fragment field, so photoCloseView is the one
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_photo_close, "method 'onViewClicked'");
    photoCloseView = view;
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
    SpecificationFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners; the listener views are still reached through this
    // class's own references.
    target.rc_common_size = null;
    target.rc_type_certificate = null;
    target.banner_home = null;
    target.ll_point_group = null;
    target.cl_photo_content = null;
    target.tv_photo_make = null;

    // Removing listeners drops the anonymous classes that hold the fragment.
    clPhotoContentView.setOnClickListener(null);
    clPhotoContentView = null;
    tvPhotoMakeView.setOnClickListener(null);
    tvPhotoMakeView = null;
    photoCloseView.setOnClickListener(null);
    photoCloseView = null;
  }
}
