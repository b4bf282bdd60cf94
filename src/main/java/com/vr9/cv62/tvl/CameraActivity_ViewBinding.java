/*
 * Wires CameraActivity to its layout in two passes. First it assigns 35 view fields on the
 * activity, each required and type-checked. Then it attaches one shared debouncing click listener
 * to 18 required views and to one optional view found by a literal id. Every clicked view is kept
 * in clickViews, so unbind can null the fields, detach every listener and forget the views. The
 * constructor must run after the layout is set on the activity, and unbind may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.cgfay.camera.widget.RecordCountDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills CameraActivity's view fields from the layout and sends the clicks of its buttons to
 * onViewClicked (2131362432 too, where the layout has a view of that id); unbind undoes both.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  /**
   * Holds exactly the views that got the click listener, 18 required ones plus the optional one
   * when present, so unbind detaches listeners only from those.
   */
  public final List<View> clickViews = new ArrayList<>();

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so a layout
    // change that drops or retypes one of these views fails here at bind time.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountDownView'", RecordCountDownView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // iv_camera_more and csl_more are both assigned as fields here and given the click listener in
    // the loop below, so each is held by the activity and also routes taps to onViewClicked.
    target.iv_camera_more = Utils.findRequiredViewAsType(source, R.id.iv_camera_more, "field 'iv_camera_more'", ImageView.class);
    target.csl_more = Utils.findRequiredViewAsType(source, R.id.csl_more, "field 'csl_more'", ConstraintLayout.class);
    target.ll_camera_more = Utils.findRequiredViewAsType(source, R.id.ll_camera_more, "field 'll_camera_more'", LinearLayout.class);
    target.iv_camera_album = Utils.findRequiredViewAsType(source, R.id.iv_camera_album, "field 'iv_camera_album'", ImageView.class);
    target.iv_camera_delay = Utils.findRequiredViewAsType(source, R.id.iv_camera_delay, "field 'iv_camera_delay'", ImageView.class);
    target.tv_camera_delay = Utils.findRequiredViewAsType(source, R.id.tv_camera_delay, "field 'tv_camera_delay'", TextView.class);
    target.ll_camera_delay = Utils.findRequiredViewAsType(source, R.id.ll_camera_delay, "field 'll_camera_delay'", LinearLayout.class);
    target.iv_camera_flash = Utils.findRequiredViewAsType(source, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
    target.tv_camera_flash = Utils.findRequiredViewAsType(source, R.id.tv_camera_flash, "field 'tv_camera_flash'", TextView.class);
    target.iv_camera_grid = Utils.findRequiredViewAsType(source, R.id.iv_camera_grid, "field 'iv_camera_grid'", ImageView.class);
    target.tv_camera_grid = Utils.findRequiredViewAsType(source, R.id.tv_camera_grid, "field 'tv_camera_grid'", TextView.class);
    target.iv_camera_template = Utils.findRequiredViewAsType(source, R.id.iv_camera_template, "field 'iv_camera_template'", ImageView.class);
    target.iv_night_mode = Utils.findRequiredViewAsType(source, R.id.iv_night_mode, "field 'iv_night_mode'", ImageView.class);
    target.tv_night_mode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'tv_night_mode'", TextView.class);
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
    target.iv_compare = Utils.findRequiredViewAsType(source, R.id.iv_compare, "field 'iv_compare'", ImageView.class);
    target.csl_camera_filter = Utils.findRequiredViewAsType(source, R.id.csl_camera_filter, "field 'csl_camera_filter'", ConstraintLayout.class);
    target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
    target.tv_beauty_choose = Utils.findRequiredViewAsType(source, R.id.tv_beauty_choose, "field 'tv_beauty_choose'", TextView.class);
    target.iv_beauty_choose = Utils.findRequiredViewAsType(source, R.id.iv_beauty_choose, "field 'iv_beauty_choose'", ImageView.class);
    target.tv_filter_choose = Utils.findRequiredViewAsType(source, R.id.tv_filter_choose, "field 'tv_filter_choose'", TextView.class);
    target.iv_filter_choose = Utils.findRequiredViewAsType(source, R.id.iv_filter_choose, "field 'iv_filter_choose'", ImageView.class);
    target.rc_filter = Utils.findRequiredViewAsType(source, R.id.rc_filter, "field 'rc_filter'", RecyclerView.class);
    target.seekbar_filter = Utils.findRequiredViewAsType(source, R.id.seekbar_filter, "field 'seekbar_filter'", SeekBar.class);
    target.rc_camera_beauty = Utils.findRequiredViewAsType(source, R.id.rc_camera_beauty, "field 'rc_camera_beauty'", RecyclerView.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    target.iv_camera_filter = Utils.findRequiredViewAsType(source, R.id.iv_camera_filter, "field 'iv_camera_filter'", ImageView.class);
    target.iv_photo_filter = Utils.findRequiredViewAsType(source, R.id.iv_photo_filter, "field 'iv_photo_filter'", ImageView.class);
    target.csl_seekbar = Utils.findRequiredViewAsType(source, R.id.csl_seekbar, "field 'csl_seekbar'", ConstraintLayout.class);
    // One listener is shared by every clicked view; onViewClicked tells the views apart by the
    // View it receives, usually by its id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // These 18 ids are required, so a missing one throws; they need no field because the activity
    // reaches them only through onViewClicked.
    for (int id : new int[]{R.id.iv_camera_back, R.id.iv_camera_take, R.id.tv_camera_album, R.id.ll_camera_grid, R.id.tv_camera_toturial, R.id.ll_camera_flash, R.id.iv_camera_flip, R.id.tv_camera_reset, R.id.iv_camera_more, R.id.csl_more, R.id.iv_filter_take, R.id.ll_camera_delay, R.id.ll_night_mode, R.id.ll_filter_choose, R.id.ll_beauty_choose, R.id.tv_camera_beauty, R.id.tv_camera_filter, R.id.iv_camera_pull}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      view.setOnClickListener(click);
      clickViews.add(view);
    }
    // A plain findViewById that returns null instead of throwing, so this view is wired only when
    // the current layout has a view with that id.
    View view = source.findViewById(2131362432);
    if (view != null) {
      view.setOnClickListener(click);
      clickViews.add(view);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared on the old target after this.target has already been
    // set to null.
    CameraActivity target = this.target;
    // unbind may run once; after the first call target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity object outlives its
    // layout.
    target.mPreviewLayout = null;
    target.mCountDownView = null;
    target.seekbar = null;
    target.ll_top = null;
    target.iv_camera_more = null;
    target.csl_more = null;
    target.ll_camera_more = null;
    target.iv_camera_album = null;
    target.iv_camera_delay = null;
    target.tv_camera_delay = null;
    target.ll_camera_delay = null;
    target.iv_camera_flash = null;
    target.tv_camera_flash = null;
    target.iv_camera_grid = null;
    target.tv_camera_grid = null;
    target.iv_camera_template = null;
    target.iv_night_mode = null;
    target.tv_night_mode = null;
    target.iv_test = null;
    target.csl_photo_crop = null;
    target.iv_compare = null;
    target.csl_camera_filter = null;
    target.csl_bottom_gone = null;
    target.tv_beauty_choose = null;
    target.iv_beauty_choose = null;
    target.tv_filter_choose = null;
    target.iv_filter_choose = null;
    target.rc_filter = null;
    target.seekbar_filter = null;
    target.rc_camera_beauty = null;
    target.ll_filter_tip = null;
    target.tv_filter_tip = null;
    target.iv_camera_filter = null;
    target.iv_photo_filter = null;
    target.csl_seekbar = null;

    // Detaching the shared listener removes the views' link to the listener, which holds the
    // activity, and clearing the list then drops this binding's hold on the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
