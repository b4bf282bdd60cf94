package com.vr9.cv62.tvl.aiface;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

public class SkyChangeApplyRunnable implements Runnable {

    public final SkyChangeCallback callback;
    public final Bitmap bitmap;

    public SkyChangeApplyRunnable(SkyChangeCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    /**
     * The result applies only if the loading dialog is still up. The bytes are cached in the
     * task's slot, and that slot becomes the selected template; a null bitmap changes nothing.
     */
    @Override
    public void run() {
        if (callback.task.activity.loadingLayer != null) {
            if (callback.task.activity.loadingLayer.isShow()) {
                callback.task.activity.loadingLayer.dismiss();
                if (bitmap == null) {
                    return;
                }
                callback.task.activity.currentBitmap = bitmap;
                // no slots after a failed first download: the sky is shown, not kept
                if (callback.task.activity.currentBitmap != null && !callback.task.activity.skyBytesList.isEmpty()) {
                    callback.task.activity.skyBytesList.set(callback.task.index, ImageUtils.bitmap2Bytes(callback.task.activity.currentBitmap));
                }

                callback.task.activity.templateIndex = callback.task.index;

                callback.task.activity.iv_bg.setImageBitmap(callback.task.activity.currentBitmap);

            }
        }
    }
}
