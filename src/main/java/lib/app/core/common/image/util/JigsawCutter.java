package lib.app.core.common.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.common.image.model.JigsawPiece;

/**
 * The nine-grid cut: a picture cut into rows x columns pieces, square or round, each given a
 * border, and the pieces laid out again as one picture.
 */
public class JigsawCutter {
    /** A border width of 1 is this share of the whole picture's width, on each side of a piece. */
    public static final float BORDER_UNIT = 1 / 400f;

    private static final JigsawCutter INSTANCE = new JigsawCutter();

    public static JigsawCutter getInstance() {
        return INSTANCE;
    }

    /** The border's thickness in pixels for a picture (or frame) fullWidth wide. */
    public static int borderPixels(int fullWidth, int borderWidth) {
        return Math.round(fullWidth * borderWidth * BORDER_UNIT);
    }

    /**
     * The picture cut into rows x cols pieces, row by row; a round piece is the largest circle
     * of its cell, on a transparent ground.
     */
    public List<JigsawPiece> split(Bitmap bitmap, int rows, int cols, boolean round) {
        List<JigsawPiece> pieces = new ArrayList<>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int left = col * bitmap.getWidth() / cols;
                int top = row * bitmap.getHeight() / rows;
                int right = (col + 1) * bitmap.getWidth() / cols;
                int bottom = (row + 1) * bitmap.getHeight() / rows;
                Bitmap cell = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
                pieces.add(new JigsawPiece(round ? circle(cell, 0, 0) : cell));
            }
        }
        return pieces;
    }

    /**
     * The piece on a ground of the colour: a square piece framed by a border of borderWidth
     * (see borderPixels) over its edge, a round one as a circle that the border narrows.
     */
    public Bitmap drawBorder(Bitmap piece, int fullWidth, int borderWidth, boolean round, int color) {
        int border = borderPixels(fullWidth, borderWidth);
        if (round) {
            return circle(piece, border, color);
        }
        Bitmap result = Bitmap.createBitmap(piece.getWidth(), piece.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        Rect inner = new Rect(border, border, piece.getWidth() - border, piece.getHeight() - border);
        if (!inner.isEmpty()) {
            canvas.drawBitmap(piece, inner, inner, null);
        }
        return result;
    }

    /** The pieces (row by row) laid out again as one picture of cols x rows. */
    public Bitmap merge(List<JigsawPiece> pieces, int cols, int rows) {
        int width = 0;
        int height = 0;
        for (int col = 0; col < cols; col++) {
            width += pieces.get(col).bitmap.getWidth();
        }
        for (int row = 0; row < rows; row++) {
            height += pieces.get(row * cols).bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (int row = 0; row < rows; row++) {
            int left = 0;
            for (int col = 0; col < cols; col++) {
                Bitmap piece = pieces.get(row * cols + col).bitmap;
                canvas.drawBitmap(piece, left, top, null);
                left += piece.getWidth();
            }
            top += pieces.get(row * cols).bitmap.getHeight();
        }
        return result;
    }

    /** The largest circle of the picture less the border, on the colour. */
    private Bitmap circle(Bitmap picture, int border, int color) {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(picture.getWidth(), picture.getHeight()) / 2f - border;
        if (radius > 0) {
            canvas.drawCircle(picture.getWidth() / 2f, picture.getHeight() / 2f, radius, paint);
        }
        return result;
    }
}
