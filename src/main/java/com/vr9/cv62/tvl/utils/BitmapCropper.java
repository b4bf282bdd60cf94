package com.vr9.cv62.tvl.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

/**
 * Cuts and turns photos for the ID-photo and print layouts.
 */
public class BitmapCropper {

    /**
     * The middle of the bitmap in the proportions width:height, scaled to width x height.
     */
    public static Bitmap crop(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * The bitmap turned clockwise by degrees, e.g. 270 lays a portrait photo in a landscape frame.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
