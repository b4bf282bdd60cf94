/*
 * Completion callback for a MattingActivity save: onDone hands a SaveCompleteRunnable to the
 * activity's UI thread, carrying the isWater flag that picks the next screen.
 */
package com.vr9.cv62.tvl.aiface;

import com.vr9.cv62.tvl.helper.common.DoneCallback;

public class SaveCompleteCallback implements DoneCallback {
    public final MattingActivity activity;
    public final boolean isWater;

    public SaveCompleteCallback(MattingActivity activity, boolean isWater) {
        this.activity = activity;
        this.isWater = isWater;
    }

    @Override
    public void onDone() {
        activity.runOnUiThread(new SaveCompleteRunnable(this));
    }
}
