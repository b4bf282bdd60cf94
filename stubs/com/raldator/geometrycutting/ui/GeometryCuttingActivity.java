package com.raldator.geometrycutting.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.a.e.a.j_2;
import standin.PhotoToolActivity;

/**
 * Stand-in for the entry screen of the maker's geometry cutting module
 * (com.raldator.geometrycutting, not served): cuts the middle square of the photo to a circle, a
 * star or a heart, transparent around it.
 */
public class GeometryCuttingActivity extends PhotoToolActivity {

    public static void startActivity(Context context, String security, j_2 requester) {
        requester.a((BFYBaseActivity) context, "apply_geometry_rights", "存储权限：用于读写设备上的照片。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> open(context, GeometryCuttingActivity.class, security));
    }

    @Override
    protected String[] options() {
        return new String[]{"圆形", "五角星", "爱心"};
    }

    @Override
    protected Bitmap render(Bitmap photo, int option) {
        Bitmap square = square(photo);
        float side = square.getWidth();
        Path shape = new Path();
        if (option == 0) {
            shape.addCircle(side / 2, side / 2, side / 2, Path.Direction.CW);
        } else {
            // a star of five points, or the heart x = 16 sin³t, y = 13 cos t - 5 cos 2t - 2 cos 3t - cos 4t
            int points = option == 1 ? 10 : 72;
            float unit = side / 34;
            for (int i = 0; i < points; i++) {
                float x;
                float y;
                if (option == 1) {
                    double angle = Math.PI * (i / 5.0 - 0.5);
                    float radius = i % 2 == 0 ? side / 2 : side / 5;
                    x = side / 2 + radius * (float) Math.cos(angle);
                    y = side / 2 + radius * (float) Math.sin(angle);
                } else {
                    double t = Math.PI * i / 36;
                    x = side / 2 + unit * 16 * (float) Math.pow(Math.sin(t), 3);
                    y = side / 2 - unit * (float) (13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t)
                            - Math.cos(4 * t) + 2.5);
                }
                if (i == 0) {
                    shape.moveTo(x, y);
                } else {
                    shape.lineTo(x, y);
                }
            }
            shape.close();
        }
        Bitmap cut = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(cut).drawPath(shape, paint);
        return cut;
    }
}
