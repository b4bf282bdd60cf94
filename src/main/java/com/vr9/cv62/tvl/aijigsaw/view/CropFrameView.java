/*
 * Draws a preview over the crop area. It fits a frame of the chosen ratio, centred and as large as
 * the view allows, and splits it into a grid. Thin lines are always drawn, with a border band
 * filled in each cell. The setters only store values and none of them invalidates, so callers call
 * refresh afterwards to redraw.
 */
package com.vr9.cv62.tvl.aijigsaw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.app.core.common.image.util.JigsawCutter;

/**
 * The nine-grid's frame over the crop view: in the centred area of the ratio, the grid of
 * cols x rows cells with their borders (or round cells) in the colour, as the cut will give them.
 */
public class CropFrameView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private float ratio = 1;
    private int cols = 3;
    private int rows = 3;
    private int borderColor = Color.WHITE;
    /**
     * Zero until setBorderWidth is called; its conversion to pixels is left to
     * JigsawCutter.borderPixels.
     */
    private int borderWidth;
    private boolean round;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Grid lines are half-transparent white strokes at the default hairline width.
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setGrid(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits the ratio inside the view. For example, a 1000 by 500 view at ratio 1 gives a frame
        // width of min(1000, 500) = 500 and a height of 500, with left 250 and top 0.
        float frameWidth = Math.min(getWidth(), getHeight() * ratio);
        float frameHeight = frameWidth / ratio;
        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        // Band width in pixels, computed by JigsawCutter from the rounded frame width and the
        // chosen width setting.
        float border = JigsawCutter.borderPixels(Math.round(frameWidth), borderWidth);
        Path borders = new Path();
        // Even-odd filling leaves each cell's inner shape unpainted, so only the band between the
        // cell edge and its inner rectangle or circle is filled.
        borders.setFillType(Path.FillType.EVEN_ODD);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                RectF cell = new RectF(left + col * frameWidth / cols, top + row * frameHeight / rows,
                        left + (col + 1) * frameWidth / cols, top + (row + 1) * frameHeight / rows);
                canvas.drawRect(cell, gridPaint);
                borders.addRect(cell, Path.Direction.CW);
                if (round) {
                    // The radius is half the cell's shorter side minus the border. For example, a
                    // 300 by 200 cell with a 10 px border gives 90. At zero or below no hole is
                    // added, and the whole cell is filled.
                    float radius = Math.min(cell.width(), cell.height()) / 2 - border;
                    if (radius > 0) {
                        borders.addCircle(cell.centerX(), cell.centerY(), radius, Path.Direction.CW);
                    }
                } else if (cell.width() > 2 * border && cell.height() > 2 * border) {
                    // Inner rectangle inset by the border on every side. It is added only when the
                    // cell is wider and taller than two borders; otherwise the cell stays fully
                    // filled.
                    borders.addRect(cell.left + border, cell.top + border, cell.right - border, cell.bottom - border, Path.Direction.CW);
                }
            }
        }
        borderPaint.setColor(borderColor);
        canvas.drawPath(borders, borderPaint);
    }
}
