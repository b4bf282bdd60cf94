/*
 * Keeps two rectangles in view coordinates: the image's drawn area and the crop frame. It draws
 * the bitmap stretched into the first and darkens everything outside the second. Every setter that
 * changes the image or the ratio resets the frame to its largest; touches then move or resize it,
 * with each step clamped to the image. getCroppedImage maps the frame back to bitmap pixels by the
 * ratio of bitmap width to drawn width.
 */
package com.vr9.cv62.tvl.aiface.Croparea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame of the editors, over an image drawn at a given size from the view's top-left: the
 * frame is dragged by its inside (moves) or a corner (resizes), free or at a fixed aspect ratio,
 * always within the image; guidelines 0 never, 1 while touched, 2 always.
 */
public class CropImageView extends View {
    /**
     * Smallest frame side in view pixels; half of it is also the reach of a corner handle.
     */
    private static final float MIN_SIDE = 48f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF image = new RectF();
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private int guidelines;
    private boolean fixedAspectRatio;
    private float aspect = 1f;
    private float lastX, lastY;
    /** -1 none, 0 moving, 1..4 the corner dragged (left-top, right-top, right-bottom, left-bottom). */
    private int dragging = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        image.set(0, 0, width, height);
        resetCrop();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int x, int y) {
        aspect = (float) x / y;
        resetCrop();
    }

    /** The part of the bitmap inside the frame. */
    public Bitmap getCroppedImage() {
        // One scale, taken from the widths, serves both axes: a 1000 px wide bitmap drawn 500 wide
        // gives 2, so a frame left of 100 starts at pixel 200.
        float scale = bitmap.getWidth() / image.width();
        int left = Math.round((crop.left - image.left) * scale);
        int top = Math.round((crop.top - image.top) * scale);
        // Sizes are cut to what remains of the bitmap past the start, and kept at least 1, because
        // rounding can reach past the edge and createBitmap rejects a zero size.
        int width = Math.min(Math.round(crop.width() * scale), bitmap.getWidth() - left);
        int height = Math.min(Math.round(crop.height() * scale), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /** The frame's centre, in the view. */
    public float getCropX() {
        return crop.centerX();
    }

    public float getCropY() {
        return crop.centerY();
    }

    /** The frame at its largest: the whole image, or the largest centred rectangle at the ratio. */
    private void resetCrop() {
        crop.set(image);
        if (fixedAspectRatio && image.width() > 0) {
            // An image wider than the ratio has its sides trimmed, otherwise its top and bottom: a
            // 400x300 image at ratio 1 is inset 50 on each side, leaving 300x300.
            if (image.width() / image.height() > aspect) {
                crop.inset((image.width() - image.height() * aspect) / 2, 0);
            } else {
                crop.inset(0, (image.height() - image.width() / aspect) / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four dark bands: full width above and below the frame, and beside it only between its
        // top and bottom, so no area is darkened twice.
        canvas.drawRect(image.left, image.top, image.right, crop.top, paint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Guidelines split the frame in thirds; mode 1 shows them only while dragging, which is
        // why every touch event invalidates.
        if (guidelines == 2 || guidelines == 1 && dragging >= 0) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, paint);
                canvas.drawLine(crop.left, y, crop.right, y, paint);
            }
        }
        paint.setStrokeWidth(4);
        canvas.drawRect(crop, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch near a corner resizes even inside the
                // frame. A touch outside both returns false, and the view then gets no more events
                // of that gesture.
                dragging = corner(x, y);
                if (dragging < 0 && crop.contains(x, y)) {
                    dragging = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    // The move is clamped so the frame stays inside the image: with the frame 10
                    // px from the image's left edge, a finger move of -30 gives dx -10.
                    float dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, x - lastX));
                    float dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                } else if (dragging > 0) {
                    resize(x, y);
                }
                break;
            default:
                // Up, cancel and any other action, such as a second finger going down, end the
                // drag.
                dragging = -1;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return dragging >= 0;
    }

    private int corner(float x, float y) {
        float reach = MIN_SIDE / 2;
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                return i + 1;
            }
        }
        return -1;
    }

    /** The dragged corner follows the finger, the opposite one stays, the ratio is kept if fixed. */
    private void resize(float x, float y) {
        boolean left = dragging == 1 || dragging == 4;
        boolean top = dragging == 1 || dragging == 2;
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        // Each side is the finger's distance from the anchor, capped by the room to the image edge
        // and then raised to MIN_SIDE. The distance is absolute, so a finger past the anchor does
        // not flip the frame.
        float width = Math.max(MIN_SIDE, Math.min(Math.abs(x - anchorX), left ? anchorX - image.left : image.right - anchorX));
        float height = Math.max(MIN_SIDE, Math.min(Math.abs(y - anchorY), top ? anchorY - image.top : image.bottom - anchorY));
        if (fixedAspectRatio) {
            float limit = top ? anchorY - image.top : image.bottom - anchorY;
            // The width is capped by the vertical room times the ratio, and the height follows it:
            // ratio 0.75, room 200 and width 300 give 150 by 200.
            width = Math.min(width, limit * aspect);
            height = width / aspect;
        }
        crop.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
