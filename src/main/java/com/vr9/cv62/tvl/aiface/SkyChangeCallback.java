/*
 * Passes a downloaded sky bitmap, possibly null, to the UI thread, where SkyChangeApplyRunnable
 * applies it to the task's slot.
 */
package com.vr9.cv62.tvl.aiface;

import android.graphics.Bitmap;

import com.vr9.cv62.tvl.utils.BitmapUtils;

public class SkyChangeCallback implements BitmapUtils.ImageCallback {

    public final SkyChangeTask task;

    public SkyChangeCallback(SkyChangeTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapLoaded(Bitmap localBitmap) {
        task.activity.runOnUiThread(new SkyChangeApplyRunnable(this, localBitmap));
    }
}
