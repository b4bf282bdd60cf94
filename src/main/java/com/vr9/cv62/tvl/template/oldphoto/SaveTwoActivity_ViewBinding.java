/*
 * Binds SaveTwoActivity's views and sends ten clickable views to its one onViewClicked handler,
 * which decides what to do from the View it receives. Twelve views are stored in activity fields.
 * Only two of them, cl_cancel_water and iv_ad_close, are also clickable; the other eight clickable
 * views get a listener but no field. Every clickable view is also kept in a field here so unbind
 * can detach it. A binding can be unbound only once.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.util.MyScrollView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fills SaveTwoActivity's view fields from the layout and sends clicks on its buttons (clean save,
 * back, shares, done, the age effects, background, ad close) to onViewClicked. unbind undoes both.
 */
public class SaveTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  public SaveTwoActivity target;

  /**
   * One field per clickable view, so that unbind can remove the listener even for views the
   * activity never stores.
   */
  public View clCancelWaterView;

  public View ivBackView;

  public View tvMoreShareView;

  public View ivSaveView;

  public View tvWeixinFriendShareView;

  public View tvWeixinShareView;

  public View ivImageBeforeView;

  public View ivImageFutureView;

  public View ivImageBackgroundView;

  public View ivAdCloseView;

  @UiThread
  public SaveTwoActivity_ViewBinding(final SaveTwoActivity target, View source) {
    this.target = target;

    View view;
    // Every id must exist in source with the stated type, or the lookup throws an error that names
    // the field, for example "field 'iv_gif'".
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_gif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", GifImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    // Stored as MyScrollView, not a plain ScrollView, so the activity can switch its scrolling
    // off.
    target.sv_save = Utils.findRequiredViewAsType(source, R.id.sv_save, "field 'sv_save'", MyScrollView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_water_content = Utils.findRequiredViewAsType(source, R.id.tv_water_content, "field 'tv_water_content'", TextView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_save_photo = Utils.findRequiredViewAsType(source, R.id.cl_save_photo, "field 'cl_save_photo'", ConstraintLayout.class);
    target.flt_native = Utils.findRequiredViewAsType(source, R.id.flt_native, "field 'flt_native'", FrameLayout.class);
    // The view is looked up once and used twice: cast into the activity's field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.cl_cancel_water, "field 'cl_cancel_water' and method 'onViewClicked'");
    target.cl_cancel_water = Utils.castView(view, R.id.cl_cancel_water, "field 'cl_cancel_water'", ConstraintLayout.class);
    clCancelWaterView = view;
    // Repeated clicks are dropped until the main thread has re-enabled the debouncing listener, so
    // one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, back, the shares, save and the three image options are wired only to the handler.
    // The activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // Here iv_save is only a click target; no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    ivSaveView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_weixin_share, "method 'onViewClicked'");
    tvWeixinShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_before, "method 'onViewClicked'");
    ivImageBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_future, "method 'onViewClicked'");
    ivImageFutureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_background, "method 'onViewClicked'");
    ivImageBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_ad_close is both stored and clickable, so the activity can show or hide it as well as
    // react to it.
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onViewClicked'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    ivAdCloseView = view;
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
    SaveTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is stopped at the check above.
    this.target = null;

    // The twelve fields set in the constructor are cleared, so the activity holds no views after
    // unbinding.
    target.iv_screen = null;
    target.iv_gif = null;
    target.iv_photo = null;
    target.sv_save = null;
    target.tv_save = null;
    target.tv_water_content = null;
    target.tv_home = null;
    target.tv_title = null;
    target.cl_save_photo = null;
    target.cl_cancel_water = null;
    target.flt_native = null;
    target.iv_ad_close = null;

    // Detaching each listener drops its captured reference to the activity. The ten kept views are
    // then released too.
    clCancelWaterView.setOnClickListener(null);
    clCancelWaterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreShareView.setOnClickListener(null);
    tvMoreShareView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    tvWeixinFriendShareView.setOnClickListener(null);
    tvWeixinFriendShareView = null;
    tvWeixinShareView.setOnClickListener(null);
    tvWeixinShareView = null;
    ivImageBeforeView.setOnClickListener(null);
    ivImageBeforeView = null;
    ivImageFutureView.setOnClickListener(null);
    ivImageFutureView = null;
    ivImageBackgroundView.setOnClickListener(null);
    ivImageBackgroundView = null;
    ivAdCloseView.setOnClickListener(null);
    ivAdCloseView = null;
  }
}
