package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.callback.RewardCallback;

/**
 * Reward videos and the unlocks they give.
 */
public class AdHelper {

    /** No ad is needed: the user is VIP, or ads are off (switched off, or the app is in review). */
    public static boolean isAdFree() {
        return BitmapUtils.isVip() || !BFYMethod.isShowAdState() || BFYMethod.isReviewState();
    }

    /** An item unlocked by a reward video stays unlocked for a day. */
    public static boolean isUnlocked(int item) {
        long unlocked = Long.parseLong(PrefsUtils.getString("unlockTime" + item, "0"));
        return System.currentTimeMillis() - unlocked < DateUtils.DAY_IN_MILLIS;
    }

    /**
     * An item from the first locked one (free) on needs a reward video, unless no ad is needed; the
     * pref key+position records the video that unlocked it.
     */
    public static boolean isLocked(int position, int free, String key) {
        return position >= free && !isAdFree() && !PrefsUtils.getBoolean(key + position, false);
    }

    public static void saveUnlockTime(int item, long time) {
        PrefsUtils.putString("unlockTime" + item, String.valueOf(time));
    }

    public static void showRewardAd(Activity activity, boolean vertical, RewardCallback callback) {
        playRewardVideo(activity, vertical, BitmapUtils.getAdSetting(), callback);
    }

    /** The same, for the ad placement requestCode. */
    public static void showRewardAd(Activity activity, boolean vertical, RewardCallback callback, int requestCode) {
        showRewardAd(activity, vertical, callback);
    }

    /**
     * Plays a reward video: the reward once it was watched to the end, the cancel when it was
     * closed early; a video that cannot load says so.
     */
    static void playRewardVideo(Activity activity, boolean vertical, String adSetting, RewardCallback callback) {
        BFYAdMethod.showRewardVideoAd(activity, vertical, BFYConfig.getAdServer(), adSetting, new RewardVideoAdCallBack() {
            private boolean rewarded;

            @Override
            public void onShowRewardVideo(boolean showSuccess) {
            }

            @Override
            public void onGetReward(boolean isVerify, int amount, String amountDesc, int code, String message) {
                rewarded = isVerify;
            }

            @Override
            public void onCloseRewardVideo(boolean isReward) {
                if (rewarded) {
                    callback.onRewardSuccessShow();
                } else {
                    callback.onCancel();
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isShowCache, String error, int errorCode, boolean isLoad) {
                BitmapUtils.showToast(activity, "视频加载失败，请稍后再试");
            }
        });
    }

    /** The banner ad: the ad service has none to show, so its place and close button are hidden. */
    public static void showBanner(Activity activity, FrameLayout container, ImageView closeButton, String placement) {
        container.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }
}
