package lib.app.jigsaw.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's jigsaw module's matrix helper (not served): how a photo fills its piece.
 */
public class MatrixUtils {

    /**
     * The photo turned by the given degrees, just covering the piece's area, centred.
     */
    public static Matrix generateMatrix(PuzzlePiece piece, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        cover(matrix, piece.drawable, piece.area);
        return matrix;
    }

    /**
     * Scales and moves the transformed drawable so that it just covers the area, centred.
     */
    public static void cover(Matrix matrix, Drawable drawable, RectF area) {
        RectF mapped = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(mapped);
        float scale = Math.max(area.width() / mapped.width(), area.height() / mapped.height());
        matrix.postScale(scale, scale, mapped.centerX(), mapped.centerY());
        matrix.postTranslate(area.centerX() - mapped.centerX(), area.centerY() - mapped.centerY());
    }
}
