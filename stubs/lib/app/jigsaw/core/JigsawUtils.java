package lib.app.jigsaw.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import standin.Pictures;

/**
 * Stand-in for the maker's jigsaw module's bitmap helper (not served).
 */
public class JigsawUtils {

    /**
     * The photo at the uri, sampled down as the stand-ins read photos; null if it cannot be read.
     */
    public static Bitmap loadBitmap(Activity activity, Uri uri) {
        return Pictures.decode(activity, uri);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
