/*
 * Turns the cropped image from the crop view into jigsaw output. The Throwable method, and any
 * crop smaller than 3 pixels on a side, show a toast and close the loading layer. Otherwise the
 * crop is split into the activity's grid, each piece gets a border, the pieces are merged into
 * resultBitmap, and a SaveTask on a new thread writes the files.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;

import f.e0.a.a.a;

import lib.app.core.common.image.model.JigsawPiece;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import lib.app.core.common.image.util.JigsawCutter;

public class CropCallback implements a {
    public final CutPicActivity activity;
    /**
     * True for non-VIP saves; SaveTask then watermarks the merged image and OpenResultTask opens
     * WaterSaveActivity.
     */
    public final boolean isWater;

    public CropCallback(CutPicActivity activity, boolean isWater) {
        this.activity = activity;
        this.isWater = isWater;
    }

    @Override
    public void a(@NonNull Throwable e) {
        ToastUtils.showShort("图片太小，无法切图");
        activity.dismissLoading();
    }

    @Override
    public void a(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        Bitmap croppedBitmap = BitmapUtils.decodeUri(activity, resultUri);
        // Crops under 3 pixels wide or high stop here, so no SaveTask runs, and the loading layer
        // must be closed now.
        if (croppedBitmap.getWidth() < 3 || croppedBitmap.getHeight() < 3) {
            ToastUtils.showShort("图片太小，无法切图");
            activity.dismissLoading();
        }
        else
        {
            // split takes ratioY then ratioX, while merge below takes ratioX then ratioY; the new
            // list replaces activity.pieces, which SaveTask reads.
            activity.pieces = JigsawCutter.getInstance().split(croppedBitmap, activity.ratioY, activity.ratioX, activity.round);

            for (JigsawPiece p : activity.pieces) {
                p.bitmap = JigsawCutter.getInstance().drawBorder(p.bitmap,
                        croppedBitmap.getWidth(),
                        activity.borderWidth,
                        activity.round,
                        activity.borderColor);
            }

            activity.resultBitmap = JigsawCutter.getInstance().merge(activity.pieces, activity.ratioX,
                    activity.ratioY);

            final String savePath = activity.getOutputDir();
            // File writing runs off the main thread; SaveTask posts OpenResultTask back to the UI
            // thread when it is done.
            Thread saveThread = (new Thread(new SaveTask(this,savePath)));
            saveThread.start();
        }


    }
}
