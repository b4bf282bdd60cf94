/*
 * Runs on the UI thread after a save finishes: shows iv_bg, hides tv_water when isWater is set,
 * dismisses a showing loading layer, shows a toast, then opens WaterSaveActivity or
 * MattingVipSaveActivity and finishes the current activity.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.view.View;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class SaveCompleteRunnable implements Runnable {
    public final SaveCompleteCallback owner;

    public SaveCompleteRunnable(SaveCompleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null iv_bg makes the whole runnable a no-op: no toast, no new screen, and the activity
        // stays open.
        if (owner.activity.iv_bg == null) return;
        owner.activity.iv_bg.setVisibility(View.VISIBLE);
        if (owner.isWater) {
            owner.activity.tv_water.setVisibility(View.INVISIBLE);
        }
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
        owner.activity.finish();
    }
}
