/*
 * Connects a MattingActivity to the views of its layout and sends their clicks back to it. The
 * constructor finds each view by id under the given root and writes it into the activity's field,
 * cast to the widget type that field expects. For clickable views it also keeps the View here and
 * attaches a debouncing listener that calls the activity's onViewClicked. unbind undoes this: it
 * clears the activity's view fields, then removes each listener it attached and drops its own
 * references. Build the binding on the UI thread once the layout holds every id, and unbind it
 * only once.
 */
package com.vr9.cv62.tvl.aiface;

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
import com.vr9.cv62.tvl.aiface.Croparea.CropImageView;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;

/**
 * Implements ButterKnife's Unbinder, so its owner can release all view references and click
 * listeners with one unbind call when the activity's views are torn down.
 */
public class MattingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, kept so unbind can clear its fields. unbind sets it to null, and a null
     * value here marks the binding as already released.
     */
    public MattingActivity activity;

    /**
     * These fields hold the views that received a click listener, whether or not the activity also
     * keeps them. unbind needs them to detach the listeners, because the activity never gets its
     * own copy of some of these views.
     */
    public View ivBgButton;
    public View ivCloseButton;
    public View ivSaveButton;
    public View tvBackgroundLeftButton;
    public View tvBackgroundRightButton;
    public View tvBeautyLeftButton;
    public View tvBeautyRightButton;
    public View clMatGuide1View;
    public View clMatGuide2View;
    public View ivBackLeftButton;
    public View ivBackRightButton;
    public View tvMbButton;
    public View tvBackgroundButton;
    public View tvCutButton;
    public View tvBeautyButton;
    public View ivBackgroundSelectButton;
    public View ivBackgroundCloseButton;
    public View ivBackgroundLeftFirstButton;
    public View ivCutCloseButton;
    public View ivCutSelectButton;
    public View tvTestButton;
    public View ivMbCloseButton;
    public View ivMbSelectButton;
    public View ivBeautyCloseButton;
    public View ivBeautySelectButton;

    /**
     * Finds every required view under source and assigns it to target. Each Utils lookup throws
     * IllegalStateException if the id is missing from source or the view is not of the expected
     * class. The quoted description, such as "field 'iv_bg'", goes into that exception's message,
     * so a layout or type mismatch fails here, at bind time, rather than later as a null field.
     */
    @UiThread
    public MattingActivity_ViewBinding(final MattingActivity target, View source) {
        // Stored first so unbind can reach the same activity. The constructor itself only uses the
        // final parameter target, which the click listeners below also capture.
        this.activity = target;

        // findRequiredViewAsType does the lookup and the cast in one call. These container views
        // are only assigned to fields; no listener is attached, because the activity only reads or
        // changes them.
        target.flZone = Utils.findRequiredViewAsType(source, R.id.flZone, "field 'flZone'", ConstraintLayout.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
        target.cl_image = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'cl_image'", ConstraintLayout.class);
        target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
        // A single scratch variable is reused for each clickable view. It always holds the most
        // recent lookup until it is copied into the matching button field.
        View view;
        // The view is first found as a plain View so the same reference can serve two roles. It is
        // cast into the activity's typed field and also stored uncast here for unbinding. The
        // description names both the field and the method because a missing id breaks both.
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'onViewClicked'");
        // castView reports the same id and description if the view under iv_bg is not an
        // ImageView. The activity then gets a typed reference to the very view that carries the
        // listener.
        target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        // Kept so unbind can call setOnClickListener(null) on exactly the view that received the
        // listener.
        ivBgButton = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself. For
        // example, a quick double tap on iv_bg reaches onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener in this constructor forwards to the same onViewClicked method.
                // The activity must tell buttons apart by the id of the clicked view passed in.
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        ivSaveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.cl_edit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'cl_edit'", ConstraintLayout.class);
        target.cl_base = Utils.findRequiredViewAsType(source, R.id.cl_base, "field 'cl_base'", ConstraintLayout.class);
        target.cl_background = Utils.findRequiredViewAsType(source, R.id.cl_background, "field 'cl_background'", ConstraintLayout.class);
        // The layout id here is fl, while the activity's field is flEditImage. A rename must keep
        // the R.id.fl lookup and change only the field reference.
        target.flEditImage = Utils.findRequiredViewAsType(source, R.id.fl, "field 'flEditImage'", ConstraintLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.ivBLeft = Utils.findRequiredViewAsType(source, R.id.ivBLeft, "field 'ivBLeft'", ImageView.class);
        target.ivBRight = Utils.findRequiredViewAsType(source, R.id.ivBRight, "field 'ivBRight'", ImageView.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
        target.cl_background_left = Utils.findRequiredViewAsType(source, R.id.cl_background_left, "field 'cl_background_left'", ConstraintLayout.class);
        // Both background lists are bound as RecyclerView. Setting up their adapters and layout
        // managers is left to the activity after binding.
        target.rl_background_left = Utils.findRequiredViewAsType(source, R.id.rl_background_left, "field 'rl_background_left'", RecyclerView.class);
        target.rl_background_right = Utils.findRequiredViewAsType(source, R.id.rl_background_right, "field 'rl_background_right'", RecyclerView.class);
        target.iv_background_left_first_select = Utils.findRequiredViewAsType(source, R.id.iv_background_left_first_select, "field 'iv_background_left_first_select'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_background_left, "field 'tv_background_left' and method 'onViewClicked'");
        target.tv_background_left = Utils.castView(view, R.id.tv_background_left, "field 'tv_background_left'", TextView.class);
        tvBackgroundLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_background_right, "field 'tv_background_right' and method 'onViewClicked'");
        target.tv_background_right = Utils.castView(view, R.id.tv_background_right, "field 'tv_background_right'", TextView.class);
        tvBackgroundRightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.cl_cut = Utils.findRequiredViewAsType(source, R.id.cl_cut, "field 'cl_cut'", ConstraintLayout.class);
        target.cl_mb = Utils.findRequiredViewAsType(source, R.id.cl_mb, "field 'cl_mb'", ConstraintLayout.class);
        // Bound as the project's CropImageView, so the layout must use that exact class at
        // cropImage. A plain ImageView there would make the type check throw.
        target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
        target.cl_black_top = Utils.findRequiredViewAsType(source, R.id.cl_black_top, "field 'cl_black_top'", ConstraintLayout.class);
        target.cl_black_left = Utils.findRequiredViewAsType(source, R.id.cl_black_left, "field 'cl_black_left'", ConstraintLayout.class);
        target.cl_black_bottom = Utils.findRequiredViewAsType(source, R.id.cl_black_bottom, "field 'cl_black_bottom'", ConstraintLayout.class);
        target.cl_black_right = Utils.findRequiredViewAsType(source, R.id.cl_black_right, "field 'cl_black_right'", ConstraintLayout.class);
        target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RecyclerView.class);
        target.iv_bg_foreground = Utils.findRequiredViewAsType(source, R.id.iv_bg_foreground, "field 'iv_bg_foreground'", ImageView.class);
        target.cl_full = Utils.findRequiredViewAsType(source, R.id.cl_full, "field 'cl_full'", ConstraintLayout.class);
        target.rl_mb = Utils.findRequiredViewAsType(source, R.id.rl_mb, "field 'rl_mb'", RecyclerView.class);
        target.cl_beauty = Utils.findRequiredViewAsType(source, R.id.cl_beauty, "field 'cl_beauty'", ConstraintLayout.class);
        target.rl_beauty_left = Utils.findRequiredViewAsType(source, R.id.rl_beauty_left, "field 'rl_beauty_left'", RecyclerView.class);
        target.cl_beauty_right = Utils.findRequiredViewAsType(source, R.id.cl_beauty_right, "field 'cl_beauty_right'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_beauty_left, "field 'tv_beauty_left' and method 'onViewClicked'");
        target.tv_beauty_left = Utils.castView(view, R.id.tv_beauty_left, "field 'tv_beauty_left'", TextView.class);
        tvBeautyLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_beauty_right, "field 'tv_beauty_right' and method 'onViewClicked'");
        target.tv_beauty_right = Utils.castView(view, R.id.tv_beauty_right, "field 'tv_beauty_right'", TextView.class);
        tvBeautyRightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The two guide overlays are ConstraintLayouts, yet they still get click listeners. A tap
        // anywhere on a visible overlay therefore reaches onViewClicked with the overlay itself as
        // the clicked view.
        view = Utils.findRequiredView(source, R.id.cl_mat_guide_1, "field 'cl_mat_guide_1' and method 'onViewClicked'");
        target.cl_mat_guide_1 = Utils.castView(view, R.id.cl_mat_guide_1, "field 'cl_mat_guide_1'", ConstraintLayout.class);
        clMatGuide1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_mat_guide_2, "field 'cl_mat_guide_2' and method 'onViewClicked'");
        target.cl_mat_guide_2 = Utils.castView(view, R.id.cl_mat_guide_2, "field 'cl_mat_guide_2'", ConstraintLayout.class);
        clMatGuide2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.iv_guide_finger = Utils.findRequiredViewAsType(source, R.id.iv_guide_finger, "field 'iv_guide_finger'", ImageView.class);
        target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", ImageView.class);
        target.tv_edit_tips = Utils.findRequiredViewAsType(source, R.id.tv_edit_tips, "field 'tv_edit_tips'", TextView.class);
        // findRequiredView with no cast suits a field typed as plain View. Only the id's presence
        // is checked, not a widget class.
        target.v_z3 = Utils.findRequiredView(source, R.id.v_z3, "field 'v_z3'");
        target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.iv_beauty_test = Utils.findRequiredViewAsType(source, R.id.iv_beauty_test, "field 'iv_beauty_test'", ImageView.class);
        target.v_beauty_test = Utils.findRequiredView(source, R.id.v_beauty_test, "field 'v_beauty_test'");
        view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'iv_back_left' and method 'onViewClicked'");
        target.iv_back_left = Utils.castView(view, R.id.iv_back_left, "field 'iv_back_left'", ImageView.class);
        ivBackLeftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back_right, "field 'iv_back_right' and method 'onViewClicked'");
        target.iv_back_right = Utils.castView(view, R.id.iv_back_right, "field 'iv_back_right'", ImageView.class);
        ivBackRightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_mb, "field 'tv_mb' and method 'onViewClicked'");
        target.tv_mb = Utils.castView(view, R.id.tv_mb, "field 'tv_mb'", TextView.class);
        tvMbButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_background, "field 'tv_background' and method 'onViewClicked'");
        target.tv_background = Utils.castView(view, R.id.tv_background, "field 'tv_background'", TextView.class);
        tvBackgroundButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cut, "field 'tv_cut' and method 'onViewClicked'");
        target.tv_cut = Utils.castView(view, R.id.tv_cut, "field 'tv_cut'", TextView.class);
        tvCutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_beauty, "field 'tv_beauty' and method 'onViewClicked'");
        target.tv_beauty = Utils.castView(view, R.id.tv_beauty, "field 'tv_beauty'", TextView.class);
        tvBeautyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.tv_filter_num = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'tv_filter_num'", TextView.class);
        // Bound as the project's RangeSeekBar. Its change listener is not attached here, so value
        // changes reach the activity only through wiring done elsewhere.
        target.seek_bar_filter = Utils.findRequiredViewAsType(source, R.id.seek_bar_filter, "field 'seek_bar_filter'", RangeSeekBar.class);
        target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
        target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
        // From here on, views are bound only for their click and no activity field is assigned.
        // The description therefore names just the method. These buttons are reachable only
        // through the fields of this binding and the clicked view handed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_background_select, "method 'onViewClicked'");
        ivBackgroundSelectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_background_close, "method 'onViewClicked'");
        ivBackgroundCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_background_left_first, "method 'onViewClicked'");
        ivBackgroundLeftFirstButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_cut_close, "method 'onViewClicked'");
        ivCutCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_cut_select, "method 'onViewClicked'");
        ivCutSelectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Bound like the other click-only views. A missing tv_test id in the layout stops the
        // whole bind with an exception, the same as a missing production button.
        view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
        tvTestButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_mb_close, "method 'onViewClicked'");
        ivMbCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_mb_select, "method 'onViewClicked'");
        ivMbSelectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_beauty_close, "method 'onViewClicked'");
        ivBeautyCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Last click-only binding. Any new clickable view needs a lookup, a stored field and a
        // matching detach step in unbind, or its listener stays attached.
        view = Utils.findRequiredView(source, R.id.iv_beauty_select, "method 'onViewClicked'");
        ivBeautySelectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the activity's fields can still be cleared after
        // this.activity has been set to null.
        MattingActivity target = this.activity;
        // Guards against a second release. For example, unbinding twice finds activity already
        // null on the second call and throws instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop so that, even if a later step throws, a repeat call still
        // hits the guard above.
        this.activity = null;

        // Nulls every view field this binding assigned. The activity can then no longer touch
        // detached views through stale references, and those views are not held beyond the
        // binding's life. The activity is never given the click-only views, so there are none of
        // those to clear here.
        target.flZone = null;
        target.flRoot = null;
        target.cl_image = null;
        target.cl_bottom = null;
        target.iv_bg = null;
        target.iv_close = null;
        target.iv_save = null;
        target.cl_edit = null;
        target.cl_base = null;
        target.cl_background = null;
        target.flEditImage = null;
        target.iv = null;
        target.ivLeft = null;
        target.ivBLeft = null;
        target.ivBRight = null;
        target.cl_top = null;
        target.cl_background_left = null;
        target.rl_background_left = null;
        target.rl_background_right = null;
        target.iv_background_left_first_select = null;
        target.tv_background_left = null;
        target.tv_background_right = null;
        target.cl_cut = null;
        target.cl_mb = null;
        target.cropImage = null;
        target.cl_black_top = null;
        target.cl_black_left = null;
        target.cl_black_bottom = null;
        target.cl_black_right = null;
        target.rl_size = null;
        target.iv_bg_foreground = null;
        target.cl_full = null;
        target.rl_mb = null;
        target.cl_beauty = null;
        target.rl_beauty_left = null;
        target.cl_beauty_right = null;
        target.tv_beauty_left = null;
        target.tv_beauty_right = null;
        target.cl_mat_guide_1 = null;
        target.cl_mat_guide_2 = null;
        target.iv_guide_finger = null;
        target.tv_water = null;
        target.tv_edit_tips = null;
        target.v_z3 = null;
        target.ban_click = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.tv_tips = null;
        target.iv_beauty_test = null;
        target.v_beauty_test = null;
        target.iv_back_left = null;
        target.iv_back_right = null;
        target.tv_mb = null;
        target.tv_background = null;
        target.tv_cut = null;
        target.tv_beauty = null;
        target.tv_filter_num = null;
        target.seek_bar_filter = null;
        target.ll_filter_tip = null;
        target.tv_filter_tip = null;

        // Each listener captured target, so detaching it removes the view's reference to the
        // activity. Each stored view is detached and then nulled, in the same order the
        // constructor attached them. The constructor sets all of these fields, so none is null
        // here.
        ivBgButton.setOnClickListener(null);
        ivBgButton = null;
        ivCloseButton.setOnClickListener(null);
        ivCloseButton = null;
        ivSaveButton.setOnClickListener(null);
        ivSaveButton = null;
        tvBackgroundLeftButton.setOnClickListener(null);
        tvBackgroundLeftButton = null;
        tvBackgroundRightButton.setOnClickListener(null);
        tvBackgroundRightButton = null;
        tvBeautyLeftButton.setOnClickListener(null);
        tvBeautyLeftButton = null;
        tvBeautyRightButton.setOnClickListener(null);
        tvBeautyRightButton = null;
        clMatGuide1View.setOnClickListener(null);
        clMatGuide1View = null;
        clMatGuide2View.setOnClickListener(null);
        clMatGuide2View = null;
        ivBackLeftButton.setOnClickListener(null);
        ivBackLeftButton = null;
        ivBackRightButton.setOnClickListener(null);
        ivBackRightButton = null;
        tvMbButton.setOnClickListener(null);
        tvMbButton = null;
        tvBackgroundButton.setOnClickListener(null);
        tvBackgroundButton = null;
        tvCutButton.setOnClickListener(null);
        tvCutButton = null;
        tvBeautyButton.setOnClickListener(null);
        tvBeautyButton = null;
        ivBackgroundSelectButton.setOnClickListener(null);
        ivBackgroundSelectButton = null;
        ivBackgroundCloseButton.setOnClickListener(null);
        ivBackgroundCloseButton = null;
        ivBackgroundLeftFirstButton.setOnClickListener(null);
        ivBackgroundLeftFirstButton = null;
        ivCutCloseButton.setOnClickListener(null);
        ivCutCloseButton = null;
        ivCutSelectButton.setOnClickListener(null);
        ivCutSelectButton = null;
        tvTestButton.setOnClickListener(null);
        tvTestButton = null;
        ivMbCloseButton.setOnClickListener(null);
        ivMbCloseButton = null;
        ivMbSelectButton.setOnClickListener(null);
        ivMbSelectButton = null;
        ivBeautyCloseButton.setOnClickListener(null);
        ivBeautyCloseButton = null;
        // Final detach, matching the last binding in the constructor. After this the binding holds
        // no views and no activity, and calling unbind again throws.
        ivBeautySelectButton.setOnClickListener(null);
        ivBeautySelectButton = null;
    }
}
