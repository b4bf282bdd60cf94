/*
 * Runs on the UI thread 500 ms after the photo is shown. It snapshots the crop frame view into
 * previewBitmap, then starts cropping on a new thread.
 */
package com.vr9.cv62.tvl;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class DelayedCropRunnable implements Runnable {
    public final PreviewUpdateRunnable previewRunnable;

    public DelayedCropRunnable(PreviewUpdateRunnable r) {
        this.previewRunnable = r;
    }

    @Override
    public void run() {
        this.previewRunnable.listener.activity.previewBitmap = BitmapUtils.createBitmapFromView(this.previewRunnable.listener.activity.csl_photo_crop);
        new Thread(new CropBitmapRunnable(this)).start();
    }
}
