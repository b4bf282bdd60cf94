package com.vr9.cv62.tvl.helper.common;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.BitmapUtils;

/**
 * The dialogs that come before something is asked of the user: a permission, a reward video that
 * unlocks an item, leaving an edit, buying VIP.
 */
public class PermissionHelper {

    /** After an unlock video: watched to the end, or closed early (which unlocks too). */
    public interface AdCallback {
        void onAdComplete();

        void onAdClose();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /** A VIP dialog is done: the purchase went through, or its result was seen. */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Says why the camera or the storage is needed before the system asks; scene is the place in
     * the app that asks.
     */
    public static void showPermissionDialog(Activity activity, int scene, PermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("拍照、选择和保存照片需要相机和存储权限，请允许。")
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onConfirm())
                .setNegativeButton("拒绝", (d, which) -> callback.onCancel())
                .show();
    }

    /** Offers a reward video that unlocks item position of the given kind (template, filter ...). */
    public static void showUnlockDialog(Activity activity, int position, int kind, AdCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("观看一段视频，即可免费解锁该" + kindName(kind))
                .setPositiveButton("观看视频", (d, which) -> AdHelper.showRewardAd(activity, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        callback.onAdComplete();
                    }

                    @Override
                    public void onCancel() {
                        callback.onAdClose();
                    }
                }))
                .setNegativeButton("取消", null)
                .show();
    }

    private static String kindName(int kind) {
        switch (kind) {
            case 1:
                return "背景";
            case 5:
                return "天空";
            case 8:
                return "滤镜";
            default:
                return "模板";
        }
    }

    /** Asks whether to leave the edit (title says which); the callback when the user gives it up. */
    public static void showGiveUpDialog(Activity activity, View root, String title, ConfirmCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(title + "？")
                .setPositiveButton("放弃", (d, which) -> callback.onConfirm())
                .setNegativeButton("继续编辑", null)
                .show();
    }

    /**
     * The VIP offer at its price; paying goes to the billing SDK, and once the payment goes
     * through the dialog closes and the listener runs. scene is the place in the app that offers it.
     */
    public static void showVipDialog(Activity activity, int scene, CloseListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.vip_title)
                .setMessage("¥" + BitmapUtils.getPrice())
                .setPositiveButton(R.string.vip_pay, null)
                .setNegativeButton(R.string.close, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            PayUtil.setGoodInfo(BitmapUtils.getPayGoodId(), BitmapUtils.getPayGoodName());
            PayUtil.pay(activity, BitmapUtils.getPrice(), () -> {
                dialog.dismiss();
                listener.onClose();
            });
        });
    }

    /** Says that VIP is open; the listener when the user has seen it. */
    public static void showVipResult(Activity activity, CloseListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.vip_done)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onClose())
                .show();
    }
}
