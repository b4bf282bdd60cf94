/*
 * Wires SkyActivity to its layout. The constructor resolves each view the activity uses and stores
 * it in the matching activity field. It also attaches a debounced listener to thirteen clickable
 * views, and each of these passes the clicked view to the single onViewClicked method, which has
 * to tell them apart by id. Six of those clickable views are kept only in this class and never
 * written into the activity. unbind clears the activity fields and then detaches and forgets each
 * listener view; a second call throws.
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

public class SkyActivity_ViewBinding implements Unbinder {
    public SkyActivity target;

    /**
     * Each of these thirteen fields keeps a clickable view so that unbind can remove its listener.
     * The first seven mirror activity fields; the last six exist only here.
     */
    public View backViewSave;
    public View backViewComplete;
    public View tv_mbView;
    public View tv_cutView;
    public View tv_beautyView;
    public View iv_closeView;
    public View iv_saveView;
    /**
     * Although named like views, these hold the close and select buttons of the cut, beauty and mb
     * panels. The activity reaches those buttons only through the view passed to onViewClicked.
     */
    public View iv_cut_close;
    public View iv_cut_select;
    public View iv_beauty_close;
    public View iv_mb_select;
    public View iv_mb_close;
    public View iv_beauty_select;

    @UiThread
    public SkyActivity_ViewBinding(SkyActivity target, View source) {
        // The listeners below capture the constructor parameter target rather than this field, so
        // nulling the field in unbind does not disconnect them; only detaching them from their
        // views does.
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException naming the field when the
        // id is absent or the view has another class. Every view listed here must therefore exist
        // in the layout with exactly this type.
        target.iv_none_bg = Utils.findRequiredViewAsType(source, R.id.iv_none_bg, "field 'iv_none_bg'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.flZone = Utils.findRequiredViewAsType(source, R.id.flZone, "field 'flZone'", ConstraintLayout.class);
        target.cl_image = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'cl_image'", ConstraintLayout.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
        target.cl_black_top = Utils.findRequiredViewAsType(source, R.id.cl_black_top, "field 'cl_black_top'", ConstraintLayout.class);
        target.cl_black_left = Utils.findRequiredViewAsType(source, R.id.cl_black_left, "field 'cl_black_left'", ConstraintLayout.class);
        target.cl_black_bottom = Utils.findRequiredViewAsType(source, R.id.cl_black_bottom, "field 'cl_black_bottom'", ConstraintLayout.class);
        target.cl_black_right = Utils.findRequiredViewAsType(source, R.id.cl_black_right, "field 'cl_black_right'", ConstraintLayout.class);
        target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", ImageView.class);
        target.cl_base = Utils.findRequiredViewAsType(source, R.id.cl_base, "field 'cl_base'", ConstraintLayout.class);
        target.cl_mb = Utils.findRequiredViewAsType(source, R.id.cl_mb, "field 'cl_mb'", ConstraintLayout.class);
        target.cl_cut = Utils.findRequiredViewAsType(source, R.id.cl_cut, "field 'cl_cut'", ConstraintLayout.class);
        target.cl_beauty = Utils.findRequiredViewAsType(source, R.id.cl_beauty, "field 'cl_beauty'", ConstraintLayout.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
        // cropImage must be the project's CropImageView rather than a plain ImageView, or the type
        // check fails.
        target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
        target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
        target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RecyclerView.class);
        target.cl_full = Utils.findRequiredViewAsType(source, R.id.cl_full, "field 'cl_full'", ConstraintLayout.class);
        target.rl_beauty_left = Utils.findRequiredViewAsType(source, R.id.rl_beauty_left, "field 'rl_beauty_left'", RecyclerView.class);
        target.rl_mb = Utils.findRequiredViewAsType(source, R.id.rl_mb, "field 'rl_mb'", RecyclerView.class);
        target.iv_beauty_test = Utils.findRequiredViewAsType(source, R.id.iv_beauty_test, "field 'iv_beauty_test'", ImageView.class);
        // These two are bound as plain View with no type check, so any view class in the layout is
        // accepted.
        target.v_beauty_test = Utils.findRequiredView(source, R.id.v_beauty_test, "field 'v_beauty_test'");
        target.iv_mb_test = Utils.findRequiredViewAsType(source, R.id.iv_mb_test, "field 'iv_mb_test'", ImageView.class);
        target.v_mb_test = Utils.findRequiredView(source, R.id.v_mb_test, "field 'v_mb_test'");
        target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);


        // The description names both the field and onViewClicked, so the error for a missing view
        // tells which binding needed it.
        View backSave = Utils.findRequiredView(source, R.id.iv_back_left, "field 'iv_back_left' and method 'onViewClicked'");
        target.iv_back_left = Utils.castView(backSave, R.id.iv_back_left, "field 'iv_back_left'", ImageView.class);
        backViewSave = backSave;
        // Clicks reach the activity with the original view v, so onViewClicked sees the same
        // instance stored in iv_back_left.
        backSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backComplete= Utils.findRequiredView(source, R.id.iv_back_right, "field 'iv_back_right' and method 'onViewClicked'");
        target.iv_back_right = Utils.castView(backComplete, R.id.iv_back_right, "field 'iv_back_right'", ImageView.class);
        backViewComplete = backComplete;
        backComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // tv_mb, tv_cut and tv_beauty follow the same steps as the back buttons. Each is looked
        // up, cast to TextView, stored both in the activity and here, and given a listener.
        View mb= Utils.findRequiredView(source, R.id.tv_mb, "field 'tv_mb' and method 'onViewClicked'");
        target.tv_mb = Utils.castView(mb, R.id.tv_mb, "field 'tv_mb'", TextView.class);
       tv_mbView = mb;
        mb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cut=Utils.findRequiredView(source, R.id.tv_cut, "field 'tv_cut' and method 'onViewClicked'");
        target.tv_cut = Utils.castView(cut, R.id.tv_cut, "field 'tv_cut'", TextView.class);
       tv_cutView = cut;
        cut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View beauty=Utils.findRequiredView(source, R.id.tv_beauty, "field 'tv_beauty' and method 'onViewClicked'");
        target.tv_beauty = Utils.castView(beauty, R.id.tv_beauty, "field 'tv_beauty'", TextView.class);
       tv_beautyView = beauty;
        beauty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // iv_close and iv_save are cast to ImageView; a layout that changes either one to another
        // class fails at this point.
        View close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        iv_closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View save =Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
        target.iv_save = Utils.castView(save, R.id.iv_save, "field 'iv_save'", ImageView.class);
       iv_saveView = save;
        save.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_filter_num = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'tv_filter_num'", TextView.class);
        // seek_bar_filter must be the RangeSeekBar from the aijigsaw view package for the cast to
        // pass.
        target.seek_bar_filter = Utils.findRequiredViewAsType(source, R.id.seek_bar_filter, "field 'seek_bar_filter'", RangeSeekBar.class);
        target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
        target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);

        // From here on, views are looked up only for their click. The description names just the
        // method, and no activity field is assigned.
        View cutClose=Utils.findRequiredView(source, R.id.iv_cut_close, "method 'onViewClicked'");
        iv_cut_close = cutClose;
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a tap
        // here also blocks a tap on any other bound view until the main thread re-enables clicks.
        cutClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cutSelect=Utils.findRequiredView(source, R.id.iv_cut_select, "method 'onViewClicked'");
        iv_cut_select = cutSelect;
        cutSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View beautyClose=Utils.findRequiredView(source, R.id.iv_beauty_close, "method 'onViewClicked'");
        iv_beauty_close = beautyClose;
        beautyClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View mbClose = Utils.findRequiredView(source, R.id.iv_mb_close, "method 'onViewClicked'");
        iv_mb_close = mbClose;
        mbClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View mbSelect = Utils.findRequiredView(source, R.id.iv_mb_select, "method 'onViewClicked'");
        iv_mb_select = mbSelect;
        mbSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View beautySelect =Utils.findRequiredView(source, R.id.iv_beauty_select, "method 'onViewClicked'");
        iv_beauty_select = beautySelect;
        beautySelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the rest of unbind keep working on the activity, while any later
        // call sees null and throws.
        SkyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields read null, so activity code that runs
        // after unbind must not dereference them.
        target.iv_none_bg = null;
        target.iv_bg = null;
        target.flZone = null;
        target.cl_image = null;
        target.flRoot = null;
        target.cl_black_top = null;
        target.cl_black_left = null;
        target.cl_black_bottom = null;
        target.cl_black_right = null;
        target.tv_water = null;
        target.cl_base = null;
        target.cl_mb = null;
        target.cl_cut = null;
        target.cl_beauty = null;
        target.cl_top = null;
        target.cropImage = null;
        target.cl_bottom = null;
        target.rl_size = null;
        target.cl_full = null;
        target.rl_beauty_left = null;
        target.rl_mb = null;
        target.iv_beauty_test = null;
        target.v_beauty_test = null;
        target.iv_mb_test = null;
        target.v_mb_test = null;
        target.ban_click = null;
        target.iv_back_left = null;
        target.iv_back_right=null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.tv_tips = null;
        target.tv_mb = null;
        target.tv_cut = null;
        target.tv_beauty = null;
        target.iv_close = null;
        target.iv_save = null;
        target.tv_filter_num = null;
        target.seek_bar_filter = null;
        target.ll_filter_tip = null;
        target.tv_filter_tip = null;
        // Each listener still reaches the activity through the captured constructor parameter,
        // which is why every one is detached here as well as dropped from this object.
        backViewSave.setOnClickListener(null);
        backViewSave = null;
        backViewComplete.setOnClickListener(null);
        backViewComplete = null;
        tv_mbView.setOnClickListener(null);
        tv_mbView =null;
        tv_cutView.setOnClickListener(null);
        tv_cutView = null;
        tv_beautyView.setOnClickListener(null);
        tv_beautyView = null;
        iv_closeView.setOnClickListener(null);
        iv_closeView = null;
        iv_saveView.setOnClickListener(null);
        iv_saveView = null;
        // The six panel buttons are cleared the same way, even though the activity never had
        // fields for them.
        iv_cut_close.setOnClickListener(null);
        iv_cut_close = null;
        iv_cut_select.setOnClickListener(null);
        iv_cut_select =null;
        iv_beauty_close.setOnClickListener(null);
        iv_beauty_close = null;
        iv_mb_close.setOnClickListener(null);
        iv_mb_close = null;
        iv_mb_select.setOnClickListener(null);
        iv_mb_select = null;
        iv_beauty_select.setOnClickListener(null);
        iv_beauty_select = null;
    }
}
