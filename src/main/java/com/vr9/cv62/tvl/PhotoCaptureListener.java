/*
 * Receives the camera's bitmap, pauses the preview, and records that the photo came from the
 * camera. It then posts the bitmap to the UI thread with a half-screen target size, for example
 * 540 by 1170 on a 1080 by 2340 display.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.vr9.cv62.tvl.utils.PrefsUtils;
import modules.camera.engine.callback.PictureCallback;

public class PhotoCaptureListener implements PictureCallback {
    public final CameraActivity activity;

    public PhotoCaptureListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        // A null bitmap is ignored, and the capture timer then ends the wait.
        if (bitmap != null) {
            //停止取景器
            activity.cameraController.pausePreview();
            //获取屏幕的宽高
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int outWidth = dm.widthPixels / 2;
            int outHeight = dm.heightPixels / 2;
            PrefsUtils.putBoolean("isPhotoCamera", true);
            activity.runOnUiThread(new PreviewUpdateRunnable(this, bitmap, outWidth, outHeight));
        }
    }
}
