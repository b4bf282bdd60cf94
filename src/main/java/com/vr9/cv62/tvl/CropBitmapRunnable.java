/*
 * Worker-thread step of the capture chain. It crops the view snapshot to the stored half-screen
 * size, round-trips it through base64, saves it back on the activity, and sends it to face
 * detection.
 */
package com.vr9.cv62.tvl;

import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;

public class CropBitmapRunnable implements Runnable {
    public final DelayedCropRunnable delayedCropRunnable;

    public CropBitmapRunnable(DelayedCropRunnable r) {
        this.delayedCropRunnable = r;
    }

    @Override
    public void run() {
        // When the image view or the snapshot is missing, nothing runs, and the capture timer
        // later closes the dialog.
        if (this.delayedCropRunnable.previewRunnable.listener.activity.iv_test != null && this.delayedCropRunnable.previewRunnable.listener.activity.previewBitmap != null) {
            this.delayedCropRunnable.previewRunnable.listener.activity.previewBitmap = BitmapConverter.decode(BitmapUtils.toBase64(BitmapCropper.crop(this.delayedCropRunnable.previewRunnable.listener.activity.previewBitmap, this.delayedCropRunnable.previewRunnable.width, this.delayedCropRunnable.previewRunnable.height)));
            // the photo goes to the face check, which opens the crop for one face
            this.delayedCropRunnable.previewRunnable.listener.activity.detectFace(BitmapUtils.toBase64(this.delayedCropRunnable.previewRunnable.listener.activity.previewBitmap));
        }
    }
}
