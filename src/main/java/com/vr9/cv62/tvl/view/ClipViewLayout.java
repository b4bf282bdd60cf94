/*
 * Shows a photo under a centred crop frame, using an ImageView whose image matrix holds every drag
 * and zoom. fit resets that matrix so the photo covers the frame. The frame is recomputed from the
 * view size and ratio on each draw and each clip. clip replays the same matrix onto an output
 * canvas scaled from the frame, so the result matches what the frame shows.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The crop screen's photo under its crop frame: the frame, in the size's proportions, stays in
 * the middle with the rest dimmed; the photo is dragged with one finger and scaled with two, and
 * starts out covering the frame. clip gives what the frame holds.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint dim = new Paint();
    private final Paint line = new Paint();
    private final ScaleGestureDetector scaler;
    private Bitmap bitmap;
    /**
     * The frame's width over height until setFrameRatio changes it.
     */
    private float ratio = 295f / 413f;
    /**
     * The last position of the dragging finger, used to turn each move into a translation step.
     */
    private float lastX, lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        // MATRIX makes the image matrix decide the photo's placement.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dim.setColor(0x99000000);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Before layout, fit returns at once and onSizeChanged fits later.
        fit();
    }

    /** The frame's proportions, width:height (e.g. the size's pixels). */
    public void setFrameRatio(int width, int height) {
        // Zero or negative sizes are ignored. A valid ratio refits, which discards the user's pan
        // and zoom.
        if (width > 0 && height > 0) {
            ratio = (float) width / height;
            fit();
            invalidate();
        }
    }

    /** The crop frame in this view: 80 % of it at most, in the middle. */
    public RectF getFrame() {
        // For a 1000x1000 view at ratio 0.5, the width is 800 and the height 1600. That exceeds
        // 800, so the height becomes 800 and the width 400, giving the frame (300,100,700,900).
        float width = getWidth() * 0.8f;
        float height = width / ratio;
        if (height > getHeight() * 0.8f) {
            height = getHeight() * 0.8f;
            width = height * ratio;
        }
        return new RectF((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
    }

    /** The photo scaled to cover the frame, centred on it. */
    private void fit() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = getFrame();
        // The larger factor makes both sides cover the frame. A 2000x1000 photo in a 400x800 frame
        // gets max(0.2, 0.8) = 0.8, so 1600x800, shifted by x 500-800 = -300 and y 500-400 = 100
        // in a 1000x1000 view.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /** What the frame holds, drawn at width x height. */
    public Bitmap clip(int width, int height) {
        // Needs setImageBitmap first, and the view laid out as on screen.
        RectF frame = getFrame();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scaling and then translating maps the frame's top-left corner to (0,0) and its size to
        // width x height.
        canvas.scale(width / frame.width(), height / frame.height());
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the frame, so the photo is fitted again.
        fit();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = getFrame();
        Path outside = new Path();
        // With EVEN_ODD, the area inside both rectangles stays unfilled, so only the outside is
        // dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawRect(frame, line);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so it can track a pinch from its start.
        scaler.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaler.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, tracking moves to the remaining one (index 1 if pointer 0
            // lifted, else index 0), so the next move does not jump.
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(stays);
            lastY = event.getY(stays);
        }
        // Consuming every event keeps the later moves of the gesture coming to this view.
        return true;
    }
}
