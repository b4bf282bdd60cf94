/*
 * Draws progress as a stroke that runs clockwise around the view's border. setProgress clamps and
 * stores the value, then schedules a redraw. onDraw measures the border each time and draws only
 * its first fraction.
 */
package com.vr9.cv62.tvl.template.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress line drawn along the view's border, clockwise from the top left corner: at 100 the
 * whole square is drawn.
 */
public class SquareProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(0xff3f7cf4);
    }

    /** Progress from 0 to 100. */
    public void setProgress(double progress) {
        // Clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width, so the line stays inside the view and is not clipped at the
        // edges.
        float inset = paint.getStrokeWidth() / 2;
        Path border = new Path();
        // A clockwise rectangle path starts at its top-left corner.
        border.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(border, true);
        Path part = new Path();
        // Example: a 100x100 view with a 6px stroke (inset 3) has sides of 94 and a length of 376.
        // At 50, the segment is 188 long: the top edge plus the right edge.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), part, true);
        canvas.drawPath(part, paint);
    }
}
