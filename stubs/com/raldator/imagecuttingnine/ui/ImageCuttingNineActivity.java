package com.raldator.imagecuttingnine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import g.a.f.b.p_2;
import standin.PhotoToolActivity;

/**
 * Stand-in for the entry screen of the maker's nine-grid cutting module
 * (com.raldator.imagecuttingnine, not served): cuts the middle square of the photo into nine tiles
 * and saves the nine.
 */
public class ImageCuttingNineActivity extends PhotoToolActivity {

    public static void startActivity(Context context, String security, p_2 requester) {
        requester.a((Activity) context, "apply_cutting_rights", "存储和相机权限：用于读写设备上的照片和拍照。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                () -> open(context, ImageCuttingNineActivity.class, security));
    }

    @Override
    protected String[] options() {
        return new String[0];
    }

    /**
     * The square with the cut lines drawn over it.
     */
    @Override
    protected Bitmap render(Bitmap photo, int option) {
        Bitmap grid = square(photo).copy(Bitmap.Config.ARGB_8888, true);
        float side = grid.getWidth();
        Paint line = new Paint();
        line.setColor(0xffffffff);
        line.setStrokeWidth(Math.max(2, side / 150));
        Canvas canvas = new Canvas(grid);
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(side * i / 3, 0, side * i / 3, side, line);
            canvas.drawLine(0, side * i / 3, side, side * i / 3, line);
        }
        return grid;
    }

    /**
     * The nine tiles, row by row.
     */
    @Override
    protected List<Bitmap> outputs() {
        Bitmap square = square(photo);
        int tile = square.getWidth() / 3;
        List<Bitmap> tiles = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                tiles.add(Bitmap.createBitmap(square, column * tile, row * tile, tile, tile));
            }
        }
        return tiles;
    }
}
