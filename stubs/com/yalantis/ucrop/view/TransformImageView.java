package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for uCrop 2.2's TransformImageView (com.yalantis:ucrop, not served; the minified
 * member names of its callers kept): an image view that shows a picture through a matrix and
 * loads it from an input uri, remembering where the crop goes.
 */
public class TransformImageView extends ImageView {
    /** Longest side a picture is loaded at; larger ones are sampled down. */
    static final int MAX_SIDE = 2048;

    /** uCrop's TransformImageListener. */
    public interface b {
        /** The picture is loaded and shown. */
        void a();

        /** The picture could not be loaded. */
        void a(Exception e);

        void a(float currentAngle);

        void b(float currentScale);
    }

    protected final Matrix imageMatrix = new Matrix();
    protected Bitmap bitmap;
    protected Uri outputUri;
    protected b listener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(b listener) {
        this.listener = listener;
    }

    /** setImageUri: loads the picture at input (sampled down to MAX_SIDE); the crop goes to output. */
    public void a(Uri input, Uri output) throws Exception {
        outputUri = output;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(input, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap loaded = decode(input, options);
        if (loaded == null) {
            Exception e = new IOException("cannot decode " + input);
            if (listener != null) {
                listener.a(e);
            }
            throw e;
        }
        setImageBitmap(loaded);
        if (listener != null) {
            listener.a();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** A picture of another size than the shown one is placed anew; one of the same size keeps its place. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        boolean sameSize = bitmap != null && bm != null
                && bitmap.getWidth() == bm.getWidth() && bitmap.getHeight() == bm.getHeight();
        bitmap = bm;
        super.setImageBitmap(bm);
        if (!sameSize) {
            onImageLaidOut();
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onImageLaidOut();
        setImageMatrix(imageMatrix);
    }

    /** Places the picture when it or the view's size changes. */
    protected void onImageLaidOut() {
    }
}
