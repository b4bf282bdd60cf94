package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.OutputStream;

/**
 * Stand-in for uCrop 2.2's GestureCropImageView (com.yalantis:ucrop, not served; the minified
 * member names of its callers kept): the picture under a centred crop area of the target aspect
 * ratio, moved by a finger and zoomed by two, always covering the crop area; the crop cuts that
 * area out of the picture as shown and writes it to the output uri.
 */
public class GestureCropImageView extends TransformImageView {
    private static final float MAX_ZOOM = 10;

    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float targetAspectRatio = 1;
    private float lastX, lastY;

    public GestureCropImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = Math.max(minScale() / scale, Math.min(MAX_ZOOM * minScale() / scale, detector.getScaleFactor()));
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (listener != null) {
                    listener.b(currentScale());
                }
                return true;
            }
        });
    }

    /** Rotation is not offered: the picture only moves and zooms. */
    public void setRotateEnabled(boolean enabled) {
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        onImageLaidOut();
        setImageMatrix(imageMatrix);
    }

    /** The crop area: the largest centred rectangle of the target ratio in the view. */
    public RectF getCropRect() {
        return cropRect;
    }

    /** setImageToWrapCropBounds: moves the picture back so that it covers the crop area. */
    public void i() {
        if (bitmap == null) {
            return;
        }
        RectF shown = shownRect();
        float dx = shown.left > cropRect.left ? cropRect.left - shown.left
                : shown.right < cropRect.right ? cropRect.right - shown.right : 0;
        float dy = shown.top > cropRect.top ? cropRect.top - shown.top
                : shown.bottom < cropRect.bottom ? cropRect.bottom - shown.bottom : 0;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
        }
        i();
        return true;
    }

    /** Places the picture to cover the crop area, centred. */
    @Override
    protected void onImageLaidOut() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cropW = Math.min(w, h * targetAspectRatio);
        float cropH = cropW / targetAspectRatio;
        cropRect.set((w - cropW) / 2, (h - cropH) / 2, (w + cropW) / 2, (h + cropH) / 2);
        if (bitmap == null) {
            return;
        }
        float scale = minScale();
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
    }

    private float minScale() {
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF shownRect() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        return shown;
    }

    /**
     * cropAndSaveImage: on a thread of its own, cuts the crop area out of the picture as shown,
     * writes it in the format to the output uri and tells the callback on the main thread.
     */
    public void a(Bitmap.CompressFormat format, int quality, f.e0.a.a.a callback) {
        Matrix toBitmap = new Matrix();
        imageMatrix.invert(toBitmap);
        RectF area = new RectF(cropRect);
        toBitmap.mapRect(area);
        Bitmap source = bitmap;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                int left = Math.max(0, Math.round(area.left));
                int top = Math.max(0, Math.round(area.top));
                int width = Math.min(source.getWidth() - left, Math.round(area.width()));
                int height = Math.min(source.getHeight() - top, Math.round(area.height()));
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
                    cropped.compress(format, quality, out);
                }
                main.post(() -> callback.a(outputUri, left, top, width, height));
            } catch (Exception | OutOfMemoryError e) {
                main.post(() -> callback.a(e));
            }
        }).start();
    }
}
