/*
 * Dims the view outside the crop rectangle and draws its frame and grid, each of which can be
 * turned off.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for uCrop 2.2's OverlayView (com.yalantis:ucrop, not served): darkens what lies outside
 * the crop area and draws its frame and a 3 x 3 grid, each when shown.
 */
public class OverlayView extends View {
    private final Paint dim = new Paint();
    private final Paint line = new Paint();
    private RectF cropRect = new RectF();
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;

    public OverlayView(Context context) {
        super(context);
        dim.setColor(0x8C000000);
        line.setColor(0xFFFFFFFF);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2);
    }

    void setCropRect(RectF rect) {
        cropRect = rect;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dim);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dim);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dim);
        if (showCropGrid) {
            // The grid is fixed at 3 x 3 cells here, while uCrop lets its row and column counts be
            // set.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, line);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, line);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropRect, line);
        }
    }
}
