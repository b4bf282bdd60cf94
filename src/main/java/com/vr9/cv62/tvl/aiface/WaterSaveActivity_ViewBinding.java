/*
 * Binds WaterSaveActivity's layout views to the activity's fields and sends clicks on the close
 * icon and the get-pro text to the activity's onViewClicked. The constructor does all the binding
 * against an inflated root view. unbind clears those fields and listeners, and it may run only
 * once.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.AutoPollRecyclerView;

public class WaterSaveActivity_ViewBinding implements Unbinder {
    public WaterSaveActivity activity;
    /**
     * Kept so that unbind can detach the click listener after the activity's own field has been
     * nulled.
     */
    public View ivCloseView;
    public View tvGetProView;

    @UiThread
    public WaterSaveActivity_ViewBinding(WaterSaveActivity activity, View view) {
        this.activity = activity;

        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        View clClickView = Utils.findRequiredView(view, com.vr9.cv62.tvl.R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        activity.iv_close = Utils.castView(clClickView, com.vr9.cv62.tvl.R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = clClickView;
        // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not fired twice
        // in a row.
        clClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        View rlClickView = Utils.findRequiredView(view, com.vr9.cv62.tvl.R.id.tv_get_pro, "field 'tv_get_pro' and method 'onViewClicked'");
        activity.tv_get_pro = Utils.castView(rlClickView, com.vr9.cv62.tvl.R.id.tv_get_pro, "field 'tv_get_pro'", TextView.class);
        tvGetProView = rlClickView;
        rlClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // No listener is set here, so no view reference is kept and unbind only nulls the activity
        // field.
        activity.rc_dialog_photo = Utils.findRequiredViewAsType(view, com.vr9.cv62.tvl.R.id.rc_dialog_photo, "field 'rc_dialog_photo'", AutoPollRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterSaveActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;

            activity.iv_close = null;
            activity.tv_get_pro = null;
            activity.rc_dialog_photo = null;

            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.tvGetProView.setOnClickListener(null);
            this.tvGetProView = null;
        }
    }
}
