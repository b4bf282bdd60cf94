package com.raldator.jigsaweight.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.app.jigsaw.core.MatrixUtils;
import lib.app.jigsaw.core.PuzzlePiece;

/**
 * Stand-in for the collage view of the maker's jigsaw module (not served): up to four photos in a
 * square (one whole, two side by side, one tall beside two, or two by two); a tap chooses a piece,
 * whose photo then turns, mirrors and flips.
 */
public class PuzzleView extends View {
    /**
     * The collage's side in its own pixels: the size it is saved at.
     */
    public static final int SIZE = 1080;
    public static final int MAX_PIECES = 4;
    private static final float GAP = 12;
    public boolean pieceSelected;
    public PuzzlePiece handlingPiece;
    public OnPieceSelectedListener listener;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint mark = new Paint();
    private boolean touchEnable = true;

    public interface OnPieceSelectedListener {
        void onPieceSelected(int index);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setStyle(Paint.Style.STROKE);
        mark.setStrokeWidth(8);
        mark.setColor(0xfff08a24);
    }

    /**
     * One piece a photo, laid out by their number.
     */
    public void setPieces(List<String> paths) {
        pieces.clear();
        int count = paths.size();
        float half = SIZE / 2f;
        for (int i = 0; i < count; i++) {
            RectF area;
            if (count == 1) {
                area = new RectF(0, 0, SIZE, SIZE);
            } else if (count == 2) {
                area = new RectF(i * half, 0, (i + 1) * half, SIZE);
            } else if (count == 3) {
                area = i == 0 ? new RectF(0, 0, half, SIZE) : new RectF(half, (i - 1) * half, SIZE, i * half);
            } else {
                area = new RectF(i % 2 * half, i / 2 * half, (i % 2 + 1) * half, (i / 2 + 1) * half);
            }
            area.inset(GAP / 2, GAP / 2);
            pieces.add(new PuzzlePiece(paths.get(i), area));
        }
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return pieces;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void clearHandlingPieces() {
        handlingPiece = null;
    }

    public void rotate(int degrees) {
        handlingPiece.matrix.postRotate(degrees, handlingPiece.area.centerX(), handlingPiece.area.centerY());
        MatrixUtils.cover(handlingPiece.matrix, handlingPiece.drawable, handlingPiece.area);
        invalidate();
    }

    public void mirror() {
        handlingPiece.matrix.postScale(-1, 1, handlingPiece.area.centerX(), handlingPiece.area.centerY());
        invalidate();
    }

    public void flip() {
        handlingPiece.matrix.postScale(1, -1, handlingPiece.area.centerX(), handlingPiece.area.centerY());
        invalidate();
    }

    /**
     * The collage at its full size, without the chosen piece's mark.
     */
    public Bitmap export() {
        Bitmap collage = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        drawPieces(new Canvas(collage), false);
        return collage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() * SIZE / getWidth();
            float y = event.getY() * SIZE / getHeight();
            for (int i = 0; i < pieces.size(); i++) {
                if (pieces.get(i).area.contains(x, y)) {
                    handlingPiece = pieces.get(i);
                    pieceSelected = true;
                    touchEnable = false;
                    invalidate();
                    if (listener != null) {
                        listener.onPieceSelected(i);
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(getWidth() / (float) SIZE, getHeight() / (float) SIZE);
        drawPieces(canvas, true);
        canvas.restore();
    }

    private void drawPieces(Canvas canvas, boolean marked) {
        canvas.drawColor(0xffffffff);
        for (PuzzlePiece piece : pieces) {
            if (piece.drawable == null) {
                continue;
            }
            canvas.save();
            canvas.clipRect(piece.area);
            canvas.concat(piece.matrix);
            piece.drawable.draw(canvas);
            canvas.restore();
        }
        if (marked && handlingPiece != null) {
            canvas.drawRect(handlingPiece.area, mark);
        }
    }
}
