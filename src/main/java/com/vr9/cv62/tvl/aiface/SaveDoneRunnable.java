/*
 * Finishes a successful save on the UI thread, but only while the loading dialog is still showing;
 * otherwise nothing happens. In that case the dialog closes, a success toast appears, and the
 * editor is replaced by WaterSaveActivity when isShowWater is set, or by MattingVipSaveActivity
 * otherwise.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.view.View;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class SaveDoneRunnable implements Runnable {

    public final SaveDoneListener listener;

    public SaveDoneRunnable(SaveDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.loadingLayer != null) {
            if (listener.activity.loadingLayer.isShow()) {
                listener.activity.loadingLayer.dismiss();
                if (listener.isShowWater) {
                    listener.activity.tv_water.setVisibility(View.INVISIBLE);
                }

                BitmapUtils.showToast(listener.activity, "成功保存至相册");


                Intent intent = null;

                if (listener.isShowWater) {
                    intent = new Intent(listener.activity, WaterSaveActivity.class);
                } else {
                    intent = new Intent(listener.activity, MattingVipSaveActivity.class);
                }

                // finish() after startActivity removes the editor, so going back from the next
                // screen does not return to it.
                listener.activity.startActivity(intent);
                listener.activity.finish();
            }
        }
    }
}
