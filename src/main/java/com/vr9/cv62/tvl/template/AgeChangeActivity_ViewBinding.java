/*
 * Twelve views are looked up only as fields, and four more are both stored and wired; the close
 * button is wired but not stored on the activity. Each wired view is also kept in a field of the
 * binding, because unbind needs it to remove the listener after the activity's own field is gone.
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
 * Fills AgeChangeActivity's view fields from the layout and sends clicks on close, unlock, remove
 * watermark, save and share to onViewClicked. unbind undoes both.
 */
public class AgeChangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; its null value is how a second call is detected.
   */
  public AgeChangeActivity target;

  public View ivCloseView;

  public View clAdView;

  public View ivCancelWaterView;

  public View ivSaveView;

  public View tvShareView;

  /**
   * Each lookup throws IllegalStateException naming the field or method when the id is absent from
   * source, so every id used here must exist in the layout.
   */
  @UiThread
  public AgeChangeActivity_ViewBinding(final AgeChangeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast for the activity's field where there is
    // one, then given a listener.
    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", TextView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.rv_mb = Utils.findRequiredViewAsType(source, R.id.rv_mb, "field 'rv_mb'", RecyclerView.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
    target.tv_tips_center = Utils.findRequiredViewAsType(source, R.id.tv_tips_center, "field 'tv_tips_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // ButterKnife's debouncing listener lets only one click through until the main thread has
    // handled it, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked with the tapped view.
        target.onViewClicked(p0);
      }
    });
    // The description names both uses, field and method, and shows up in the exception text if
    // cl_ad is missing.
    view = Utils.findRequiredView(source, R.id.cl_ad, "field 'cl_ad' and method 'onViewClicked'");
    // castView checks the type; a cl_ad that is not a ConstraintLayout throws here.
    target.cl_ad = Utils.castView(view, R.id.cl_ad, "field 'cl_ad'", ConstraintLayout.class);
    clAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_water, "field 'iv_cancel_water' and method 'onViewClicked'");
    target.iv_cancel_water = Utils.castView(view, R.id.iv_cancel_water, "field 'iv_cancel_water'", ImageView.class);
    ivCancelWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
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
    // Copied to a local first so the field can be nulled before the view fields are cleared.
    AgeChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_tips = null;
    target.tv_water = null;
    target.iv_cancel_water = null;
    target.cl_ad = null;
    target.cl_show_ad_over_tips = null;
    target.iv_save = null;
    target.tv_share = null;
    target.rv_mb = null;
    target.iv_tips = null;
    target.flRoot = null;
    target.ban_click = null;
    target.ll_tips = null;
    target.iv_screen = null;
    target.tv_see = null;
    target.tv_tips_center = null;

    // Listeners are removed before the stored views are dropped, since each anonymous listener
    // holds the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    clAdView.setOnClickListener(null);
    clAdView = null;
    ivCancelWaterView.setOnClickListener(null);
    ivCancelWaterView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
