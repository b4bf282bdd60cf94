/*
 * Shows the captured bitmap in the activity's image view, then gives it 500 ms before
 * DelayedCropRunnable snapshots the crop frame. The width and height carry the crop size onward.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.os.Handler;

public class PreviewUpdateRunnable implements Runnable {
    public final PhotoCaptureListener listener;
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public PreviewUpdateRunnable(PhotoCaptureListener l, Bitmap bm, int x, int y) {
        this.listener = l;
        this.bitmap = bm;
        this.width = x;
        this.height = y;
    }

    @Override
    public void run() {
        this.listener.activity.iv_test.setImageBitmap(this.bitmap);
        new Handler().postDelayed(new DelayedCropRunnable(this), 500);
    }
}
