package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;

import standin.Pictures;

/**
 * Stand-in for uCrop 2.2's TransformImageView (com.yalantis:ucrop, not served; the minified
 * member names of its callers kept): an image view that shows a picture through a matrix and
 * loads it from an input uri, remembering where the crop goes.
 */
public class TransformImageView extends ImageView {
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
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(b listener) {
        this.listener = listener;
    }

    /** setImageUri: loads the picture at input (sampled down as the stand-ins read photos); the crop goes to output. */
    public void a(Uri input, Uri output) throws Exception {
        outputUri = output;
        Bitmap loaded = Pictures.decode(getContext(), input);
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
