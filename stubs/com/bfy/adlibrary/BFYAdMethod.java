package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

/**
 * Stand-in for the maker's ad SDK (com.bfy.adlibrary, not served; no ad service is here). A reward
 * video is a plain full-screen placeholder, and its callbacks come in the order of a video watched
 * to the end, so the reward path runs. A native ad has nothing to show: the SDK reports no fill.
 */
public class BFYAdMethod {

    public static void showRewardVideoAd(Activity activity, boolean vertical, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            TextView placeholder = new TextView(activity);
            placeholder.setText("激励视频广告（占位）");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.BLACK);
            Dialog video = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            video.setContentView(placeholder);
            video.show();
            callBack.onShowRewardVideo(true);
            main.post(() -> {
                callBack.onGetReward(true, 1, "", 0, "");
                video.dismiss();
                callBack.onCloseRewardVideo(true);
            });
        });
    }

    public static void showNativeAd(Activity activity, String adServer, String adJson, ViewGroup container, int type,
                                    NativeAdCallback callback) {
        callback.OnError(false, "no ad", 0);
    }
}
