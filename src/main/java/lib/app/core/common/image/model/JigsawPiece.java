package lib.app.core.common.image.model;

import android.graphics.Bitmap;

/**
 * One piece of a picture cut into a grid, in reading order (row by row).
 */
public class JigsawPiece {
    public Bitmap bitmap;

    public JigsawPiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
