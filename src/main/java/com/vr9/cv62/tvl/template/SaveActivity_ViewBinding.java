/*
 * Connects SaveActivity to its layout. Twelve views are looked up straight into activity fields.
 * Nine clickable views then get debouncing listeners that all forward to the activity's single
 * onViewClicked, which must tell them apart by the clicked view's id. Four of the nine also fill
 * activity fields: cl_cancel_water, tv_home, iv_ad_close and image_recyclerview. Each of the nine
 * is kept here so unbind can detach its listener. Binding must run on the UI thread with the
 * layout inflated. unbind may run only once, and afterwards every bound field and held view is
 * null.
 */
package com.vr9.cv62.tvl.template;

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
import com.vr9.cv62.tvl.template.util.MyScrollView;

/**
 * Fills SaveActivity's view fields from the layout and sends clicks on back, remove watermark, the
 * shares, done, home, the ad's close and the list to onViewClicked. unbind undoes both.
 */
public class SaveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, nulled by unbind so a second call throws IllegalStateException.
   */
  public SaveActivity target;

  /**
   * This and the eight View fields after it serve only unbind, which removes their listeners.
   */
  public View ivBackView;

  public View clCancelWaterView;

  public View tvWeixinShareView;

  public View tvMoreShareView;

  public View tvWeixinFriendShareView;

  public View ivSaveView;

  public View tvHomeView;

  public View ivAdCloseView;

  public View imageRecyclerviewView;

  /**
   * Any required id missing from source, or a view of an unexpected class, throws
   * IllegalStateException naming the field. Layout changes to these ids show up here at bind time.
   */
  @UiThread
  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    target.cl_save_photo = Utils.findRequiredViewAsType(source, R.id.cl_save_photo, "field 'cl_save_photo'", ConstraintLayout.class);
    target.cl_rahmen = Utils.findRequiredViewAsType(source, R.id.cl_rahmen, "field 'cl_rahmen'", ConstraintLayout.class);
    target.cl_rahmen_2 = Utils.findRequiredViewAsType(source, R.id.cl_rahmen_2, "field 'cl_rahmen_2'", ConstraintLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // sv_save must be the app's MyScrollView in the layout, not a plain ScrollView, or the cast
    // check throws.
    target.sv_save = Utils.findRequiredViewAsType(source, R.id.sv_save, "field 'sv_save'", MyScrollView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_photo_big = Utils.findRequiredViewAsType(source, R.id.iv_photo_big, "field 'iv_photo_big'", ConstraintLayout.class);
    target.iv_photo_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_photo_qr_code, "field 'iv_photo_qr_code'", ImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.flt_native = Utils.findRequiredViewAsType(source, R.id.flt_native, "field 'flt_native'", FrameLayout.class);
    target.tv_water_content = Utils.findRequiredViewAsType(source, R.id.tv_water_content, "field 'tv_water_content'", TextView.class);
    // iv_back is method-only: the activity holds no field for it and meets it only through
    // onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive before its reset is posted to the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cancel_water, "field 'cl_cancel_water' and method 'onViewClicked'");
    target.cl_cancel_water = Utils.castView(view, R.id.cl_cancel_water, "field 'cl_cancel_water'", ConstraintLayout.class);
    clCancelWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three share buttons (tv_weixin_share, tv_more_share, tv_weixin_friend_share) are
    // method-only bindings that share the same handler, so onViewClicked has to branch on their
    // ids.
    view = Utils.findRequiredView(source, R.id.tv_weixin_share, "method 'onViewClicked'");
    tvWeixinShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_share, "method 'onViewClicked'");
    tvMoreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_friend_share, "method 'onViewClicked'");
    tvWeixinFriendShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like iv_back, iv_save gets no field, only a listener.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fetched as a View first so the same instance both fills tv_home and carries the listener.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onViewClicked'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    ivAdCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click listener on the RecyclerView itself is separate from any listeners on its item
    // views, and it reaches the same onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.image_recyclerview, "field 'image_recyclerview' and method 'onViewClicked'");
    target.image_recyclerview = Utils.castView(view, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
    imageRecyclerviewView = view;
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
    // The target is copied and the field cleared first, so unbind cannot run twice against the
    // same activity.
    SaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_save_photo = null;
    target.cl_rahmen = null;
    target.cl_rahmen_2 = null;
    target.iv_screen = null;
    target.sv_save = null;
    target.tv_save = null;
    target.iv_photo_big = null;
    target.iv_photo_qr_code = null;
    target.iv_photo = null;
    target.tv_title = null;
    target.cl_cancel_water = null;
    target.flt_native = null;
    target.iv_ad_close = null;
    target.image_recyclerview = null;
    target.tv_water_content = null;
    target.tv_home = null;

    // The listeners reference the activity, so removing them keeps any view that lives on from
    // keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clCancelWaterView.setOnClickListener(null);
    clCancelWaterView = null;
    tvWeixinShareView.setOnClickListener(null);
    tvWeixinShareView = null;
    tvMoreShareView.setOnClickListener(null);
    tvMoreShareView = null;
    tvWeixinFriendShareView.setOnClickListener(null);
    tvWeixinFriendShareView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    ivAdCloseView.setOnClickListener(null);
    ivAdCloseView = null;
    imageRecyclerviewView.setOnClickListener(null);
    imageRecyclerviewView = null;
  }
}
