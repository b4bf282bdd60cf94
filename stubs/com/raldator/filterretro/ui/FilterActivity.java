package com.raldator.filterretro.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import g.a.d.b.j_2;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import standin.PhotoToolActivity;

/**
 * Stand-in for the entry screen of the maker's retro filter module (com.raldator.filterretro, not
 * served): the photo through a retro colour filter, by GPUImage where the device has OpenGL ES 2,
 * else by the same colour matrix on the CPU.
 */
public class FilterActivity extends PhotoToolActivity {
    /**
     * Row j of each matrix makes output channel j (r, g, b, a) from the input channels.
     */
    private static final float[][] MATRIX = {
            {0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 1},
            {0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 1},
            {1.1f, 0.1f, 0, 0, 0.05f, 0.95f, 0.05f, 0, 0, 0.1f, 0.7f, 0, 0, 0, 0, 1},
    };

    public static void startActivity(Activity activity, String security, j_2 requester) {
        requester.a(activity, "apply_filter_rights", "存储和相机权限：用于读写设备上的照片和拍照。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                () -> open(activity, FilterActivity.class, security));
    }

    @Override
    protected String[] options() {
        return new String[]{"怀旧", "黑白", "暖阳"};
    }

    @Override
    protected Bitmap render(Bitmap photo, int option) {
        float[] m = MATRIX[option];
        // GPUImage's own test: it refuses a device without OpenGL ES 2
        if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000) {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(new GPUImageColorMatrixFilter(1f, m));
            return gpuImage.getBitmapWithFilterApplied(photo);
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                m[0], m[1], m[2], m[3], 0, m[4], m[5], m[6], m[7], 0,
                m[8], m[9], m[10], m[11], 0, m[12], m[13], m[14], m[15], 0})));
        Bitmap filtered = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(filtered).drawBitmap(photo, 0, 0, paint);
        return filtered;
    }
}
