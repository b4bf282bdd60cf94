/*
 * UI-thread follow-up to a save: unlike SaveCompleteRunnable it never changes iv_bg's visibility,
 * but otherwise it hides tv_water when isWater is set, dismisses the loading layer, shows a toast
 * and replaces the activity.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.view.View;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class SaveResultRunnable implements Runnable {
    public final SaveResultCallback owner;

    public SaveResultRunnable(SaveResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.iv_bg == null) return;
        if (owner.isWater) {
            owner.activity.tv_water.setVisibility(View.INVISIBLE);
        }
        // Dismissed only when the layer exists and is showing, so a missing or already closed
        // layer is left alone.
        if (owner.activity.loadingLayer != null && owner.activity.loadingLayer.isShow()) {
            owner.activity.loadingLayer.dismiss();
        }
        Intent intent;
        BitmapUtils.showToast(owner.activity, "\u6210\u529f\u4fdd\u5b58\u81f3\u76f8\u518c");
        if (owner.isWater) {
            intent = new Intent(owner.activity, WaterSaveActivity.class);
        } else {
            intent = new Intent(owner.activity, MattingVipSaveActivity.class);
        }
        owner.activity.startActivity(intent);
        // finish comes after startActivity, so the next screen is already launched when this
        // activity closes.
        owner.activity.finish();
    }
}
