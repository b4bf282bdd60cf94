/*
 * After a permission request, opens a frame editor; render pads the photo by a sixteenth of its
 * longer side, so 300x200 gives border 18 and 336x236.
 */
package com.raldator.exquisitephotoframe.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.a.c.a.h_2;
import standin.PhotoToolActivity;

/**
 * Stand-in for the entry screen of the maker's photo frame module
 * (com.raldator.exquisitephotoframe, not served): draws a frame around the photo, white, black or
 * wood with a gold line.
 */
public class ExquisitePhotoFrameActivity extends PhotoToolActivity {
    private static final int[] FRAME = {0xffffffff, 0xff202020, 0xff8b5a2b};
    private static final int[] LINE = {0xffdddddd, 0xff808080, 0xffd4af37};

    public static void startActivity(Context context, String security, h_2 requester) {
        requester.a((BFYBaseActivity) context, "apply_frame_rights", "存储和相机权限：用于读写设备上的照片和拍照。",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> open(context, ExquisitePhotoFrameActivity.class, security));
    }

    @Override
    protected String[] options() {
        return new String[]{"简约白", "经典黑", "复古木"};
    }

    @Override
    protected Bitmap render(Bitmap photo, int option) {
        int border = Math.max(photo.getWidth(), photo.getHeight()) / 16;
        Bitmap framed = Bitmap.createBitmap(photo.getWidth() + 2 * border, photo.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(FRAME[option]);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Math.max(1, border / 6f));
        line.setColor(LINE[option]);
        canvas.drawRect(border / 2f, border / 2f, framed.getWidth() - border / 2f, framed.getHeight() - border / 2f, line);
        canvas.drawBitmap(photo, border, border, null);
        return framed;
    }
}
