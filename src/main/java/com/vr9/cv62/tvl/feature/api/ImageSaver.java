package com.vr9.cv62.tvl.feature.api;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.utils.BitmapUtils;

/**
 * Writes a picture for sharing: a PNG in getStoragePath()/shard/, before it returns.
 */
public class ImageSaver {

    /** The copy's path, or null if it could not be written. */
    public static String save(Bitmap bitmap, String fileName) {
        String path = BitmapUtils.getStoragePath() + "/shard/" + fileName;
        return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG) ? path : null;
    }
}
