/*
 * Save-completion callback: PhotoSaver's worker thread calls onDone, which posts SaveDoneRunnable
 * to the UI thread with the editor and isShowWater.
 */
package com.vr9.cv62.tvl.aiface;

import com.vr9.cv62.tvl.helper.common.DoneCallback;

public class SaveDoneListener implements DoneCallback {

    public final SkyActivity activity;
    public final boolean isShowWater;

    public SaveDoneListener(SkyActivity activity, boolean isShowWater) {
        this.activity = activity;
        this.isShowWater = isShowWater;
    }

    @Override
    public void onDone() {
        activity.runOnUiThread(new SaveDoneRunnable(this));
    }
}
