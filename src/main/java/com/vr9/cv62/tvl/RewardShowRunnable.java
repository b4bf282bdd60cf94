/*
 * Runs on the UI thread once a reward video is shown. It logs an event for listener types 0, 1 or
 * 2 (other types get no type-specific event), then a common event, then cancels
 * DownloadImageActivity's loading timer and reports that the reward loaded.
 */
package com.vr9.cv62.tvl;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class RewardShowRunnable implements Runnable {
    public final RewardVideoListener listener;


    public RewardShowRunnable(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.type == 1) {
            BitmapUtils.logEvent(listener.activity, "014_.2.0.0_ad6");

        } else if (listener.type == 0) {
            BitmapUtils.logEvent(listener.activity, "018_.2.0.0_ad7");

        } else if (listener.type == 2) {
            BitmapUtils.logEvent(listener.activity, "019_.2.0.0_ad8");

        }
        BitmapUtils.logEvent(listener.activity, "reward_load_success_of_free_to_save");
        DownloadImageActivity.getLoadingTimer(listener.activity).cancel();
        DownloadImageActivity.onRewardLoaded(listener.activity);
    }
}
