/*
 * Turns the ad library's reward-video callbacks into actions on a DownloadImageActivity. On show,
 * it records that the reward was shown and posts RewardShowRunnable to the UI thread. On close,
 * and only if a show was recorded, it logs events and runs RewardSuccessRunnable 500ms later,
 * which calls the RewardCallback. Errors are only logged, and onGetReward does nothing.
 */
package com.vr9.cv62.tvl;

import android.os.Handler;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.vr9.cv62.tvl.application.App;

import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.BitmapUtils;

public class RewardVideoListener implements RewardVideoAdCallBack {
    public final DownloadImageActivity activity;
    /**
     * Selects which type-specific event RewardShowRunnable logs; only 0, 1 and 2 have one.
     */
    public final int type;
    public final RewardCallback callback;


    public RewardVideoListener(DownloadImageActivity activity, int type, RewardCallback callback) {
        this.activity = activity;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onShowRewardVideo(boolean showSuccess) {
        BitmapUtils.logEvent(activity, "011-2.0.1-ad5");

        DownloadImageActivity.setRewardShown(activity, true);
        activity.runOnUiThread(new RewardShowRunnable(this));
    }


    @Override
    public void onCloseRewardVideo(boolean isReward) {
        // A close with no recorded show delivers no success to the callback.
        if (DownloadImageActivity.isRewardShown(activity)) {
            BitmapUtils.logEvent(activity, "012-2.0.1-ad6");
            // An entrySource of "none" means there is no source to attribute, so the event is
            // skipped.
            if (!App.entrySource.equals("none")) {
                BitmapUtils.logEvent(activity, "003-2.0.1-new3", App.entrySource, "激励观看" + "成功");
            }
            // new Handler() binds to the calling thread's Looper, so this close callback must
            // arrive on a thread that has one; the RewardSuccessRunnable then runs on that thread
            // after 500ms.
            new Handler().postDelayed(new RewardSuccessRunnable(this), 500);
        }
    }

    @Override
    public void onErrorRewardVideo(boolean isShowCache, String error, int errorCode, boolean isLoad) {
        BitmapUtils.logEvent(activity, "013-2.0.1-error1", error, errorCode + "");
        // The trailing + "" turns a null from PrefsUtils into the text "null" rather than passing
        // null.
        BitmapUtils.logEvent(activity, "014-2.0.1-error2", "model", PrefsUtils.getString("photoManufacturer", "") + "");
        BitmapUtils.logEvent(activity, "015-2.0.1-error3", "version", PrefsUtils.getString("photoVersion", ""));
    }

    @Override
    public void onGetReward(boolean isVerify, int amount, String amountDesc, int code, String message) {
    }


}
