/*
 * Connects MattingVipSaveActivity to its inflated layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and routes clicks on the close, gallery and
 * share views to onViewClicked. unbind reverses this and can succeed only once per binding.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MattingVipSaveActivity_ViewBinding implements Unbinder {
    public MattingVipSaveActivity target;

    /**
     * These keep the three clickable views so that unbind can detach their listeners; the activity
     * fields hold the same instances under typed names.
     */
    public View closeView;
    public View picturesView;
    public View shareView;


    @UiThread
    public MattingVipSaveActivity_ViewBinding(MattingVipSaveActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view is not an ImageView, so a layout change that drops or retypes the view fails here
        // at binding time.
        View close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = close;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks, so a quick double tap on close reaches onViewClicked once.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
        View pictures = Utils.findRequiredView(source, R.id.tv_go_pictures, "field 'tv_go_pictures' and method 'onViewClicked'");
        target.tv_go_pictures = Utils.castView(pictures, R.id.tv_go_pictures, "field 'tv_go_pictures'", TextView.class);
        picturesView = pictures;
        pictures.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View share = Utils.findRequiredView(source, R.id.tv_go_share, "field 'tv_go_share' and method 'onViewClicked'");
        target.tv_go_share = Utils.castView(share, R.id.tv_go_share, "field 'tv_go_share'", TextView.class);
        shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_bg_tm = Utils.findRequiredViewAsType(source, R.id.iv_bg_tm, "field 'iv_bg_tm'", ImageView.class);
        target.tv_zss = Utils.findRequiredViewAsType(source, R.id.tv_zss, "field 'tv_zss'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MattingVipSaveActivity target = this.target;
        // Reading the field into a local and clearing it first makes a second unbind call fail
        // with IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.iv_photo = null;
        target.cl_bg = null;
        target.tv_go_pictures = null;
        target.tv_go_share = null;
        target.iv_bg_tm = null;
        target.tv_zss = null;

        // The listeners capture the constructor parameter target, not this field, so they must be
        // removed from the views to stop them reaching the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        picturesView.setOnClickListener(null);
        picturesView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
