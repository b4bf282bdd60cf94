/*
 * Runs on the background thread that CropCallback starts. It writes each scaled piece and then the
 * merged image into savePath, has the media scanner index each file, and posts OpenResultTask to
 * the UI thread with the merged file's path. File names join a prefix, an index for pieces, and
 * Bitmap.toString(), for example small0 followed by the first piece's string.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import lib.app.core.common.image.model.JigsawPiece;

public class SaveTask implements Runnable {
    public final CropCallback callback;
    public final String savePath;

    public SaveTask(CropCallback callback, String savePath) {
        this.callback = callback;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        // A null mUCropView ends the task before any file is written or OpenResultTask is posted.
        if (callback.activity.mUCropView == null) {
            return;
        }
        for (int i = 0; i < callback.activity.pieces.size(); i++) {
            JigsawPiece piece = callback.activity.pieces.get(i);

            String savedFilePath = savePath + "/small" + i + piece.bitmap.toString() + ".png";

            ImageUtils.save(callback.activity.scaleBitmapToFit(piece.bitmap), savedFilePath, Bitmap.CompressFormat.JPEG);
            callback.activity.scanFile(savedFilePath);
        }

        String bigOutputFilePath = savePath + "/big" + callback.activity.resultBitmap.toString() + ".png";

        if (callback.isWater) {
            // The image is scaled before the watermark, and the watermarked copy replaces
            // resultBitmap.
            callback.activity.resultBitmap = callback.activity.addWatermark(callback.activity.scaleBitmapToFit(callback.activity.resultBitmap));

            ImageUtils.save(callback.activity.resultBitmap, bigOutputFilePath, Bitmap.CompressFormat.PNG, 100);
        } else {
            // Only the saved copy is scaled; the result bitmap itself stays as merged
            ImageUtils.save(callback.activity.scaleBitmapToFit(callback.activity.resultBitmap), bigOutputFilePath, Bitmap.CompressFormat.PNG, 100);

        }
        // Scans the merged file after writing it, as each piece was scanned above.
        callback.activity.scanFile(bigOutputFilePath);

        callback.activity.runOnUiThread(new OpenResultTask(this, bigOutputFilePath));
    }
}
