package com.vr9.cv62.tvl.feature.api;

import android.graphics.Bitmap;

import com.vr9.cv62.tvl.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picture for sharing: a PNG in getStoragePath()/shard/, before it returns.
 */
public class ImageSaver {

    public static void save(Bitmap bitmap, String fileName) {
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
