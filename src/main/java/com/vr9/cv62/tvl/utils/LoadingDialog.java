package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.view.WaitingDialog;

/**
 * The app's one loading dialog, and its ask-first dialogs (reward video, tips). May be called from
 * any thread: the dialogs are shown on the main thread.
 */
public class LoadingDialog {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WaitingDialog dialog;

    public static void show(Activity activity, String message) {
        activity.runOnUiThread(() -> {
            dismissNow();
            if (!activity.isFinishing()) {
                dialog = new WaitingDialog(activity, message);
                dialog.show();
            }
        });
    }

    public static void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            MAIN.post(LoadingDialog::dismissNow);
        }
    }

    private static void dismissNow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Offers a reward video (with the ad settings adSetting); watched to the end it gives the
     * reward, turned down or closed early it cancels.
     */
    public static void showRewardDialog(Activity activity, String adSetting, RewardCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("观看一段视频，即可免费使用")
                .setCancelable(false)
                .setPositiveButton("观看视频", (d, which) -> AdHelper.playRewardVideo(activity, true, adSetting, callback))
                .setNegativeButton("取消", (d, which) -> callback.onCancel())
                .show();
    }

    /** The same, for the ad placement requestCode. */
    public static void showRewardDialog(Activity activity, String adSetting, RewardCallback callback, int requestCode) {
        showRewardDialog(activity, adSetting, callback);
    }

    public static void showTip(Activity activity, String message, String button) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show());
    }
}
