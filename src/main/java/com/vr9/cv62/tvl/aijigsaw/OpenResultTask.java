/*
 * Runs on the UI thread after SaveTask has written the files. A watermarked save opens
 * WaterSaveActivity; otherwise it stores resultBitmap as bytes in AppState.imageData and the
 * merged file's path under "mattingSaveFileName" before opening MattingVipSaveActivity. It then
 * finishes the cut screen and closes the loading layer.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.content.Intent;
import android.util.Log;

import com.vr9.cv62.tvl.aiface.MattingVipSaveActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;

import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

public class OpenResultTask implements Runnable {
    public final String path;
    public final SaveTask task;

    public OpenResultTask(SaveTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void run() {
        CropCallback callback = task.callback;


        if (!callback.isWater) {

            // This image has no watermark, because SaveTask adds one only when isWater is set.
            AppState.imageData = BitmapUtils.bitmapToBytes(callback.activity.resultBitmap);
        }

        Intent intent;
        if (callback.isWater) {
            intent = new Intent(callback.activity, WaterSaveActivity.class);
        } else {
            PrefsUtils.put("mattingSaveFileName",path);
            Log.e("safwzz",path+"===zzz");
            intent = new Intent(callback.activity, MattingVipSaveActivity.class);
        }

        callback.activity.startActivity(intent);
        callback.activity.finish();
        callback.activity.dismissLoading();
    }
}
