/*
 * Looks up the nine-grid editor's views in the given root and stores them in the activity's
 * fields, the way ButterKnife's generated bindings do; unbind later clears them. Construction must
 * follow setting the content view, because every lookup is required and throws if an id is missing
 * or its view has another type.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.CropFrameView;
import com.vr9.cv62.tvl.aijigsaw.view.CutPicToolView;
import com.yalantis.ucrop.view.UCropView;

/**
 * Binds the nine-grid editor's views; its clicks are set by the activity itself (addClick).
 */
public class CutPicActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is what makes a second unbind throw.
     */
    public CutPicActivity target;

    @UiThread
    public CutPicActivity_ViewBinding(CutPicActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised for a missing or mistyped view.
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
        target.tool_view = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'tool_view'", CutPicToolView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_make = Utils.findRequiredViewAsType(source, R.id.iv_make, "field 'iv_make'", ImageView.class);
        target.cropFrameView = Utils.findRequiredViewAsType(source, R.id.view_crop_frame, "field 'cropFrameView'", CropFrameView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
        target.cl_full = Utils.findRequiredViewAsType(source, R.id.cl_full, "field 'cl_full'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutPicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
        this.target = null;

        // Each field bound above is set back to null, so the activity object no longer holds the
        // destroyed screen's views.
        target.mUCropView = null;
        target.tool_view = null;
        target.iv_back = null;
        target.iv_make = null;
        target.cropFrameView = null;
        target.tv_tips = null;
        target.iv_tips = null;
        target.ll_tips = null;
        target.cl_show_ad_over_tips = null;
        target.ban_click = null;
        target.cl_full = null;
    }
}
