package lib.app.jigsaw.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for a piece of the maker's jigsaw module (not served): its photo, the area of the
 * collage it fills and how the photo sits in it.
 */
public class PuzzlePiece {
    public String path;
    /**
     * In the collage's own pixels (PuzzleView.SIZE square).
     */
    public final RectF area;
    public Drawable drawable;
    public Matrix matrix = new Matrix();

    public PuzzlePiece(String path, RectF area) {
        this.path = path;
        this.area = area;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
