/*
 * Draws an image view's content description as white, centred 13sp text over its image, so that a
 * word labels the picture.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * An image button whose art is a placeholder: its word (the contentDescription) is drawn over it.
 */
public class LabelImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // sp2px converts 13sp to pixels, so the label follows the user's font scale.
        paint.setTextSize(SizeUtils.sp2px(13));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the text is painted over it.
        super.onDraw(canvas);
        // With no content description, only the image is drawn.
        if (getContentDescription() != null) {
            // The baseline is the view's centre minus half of (descent + ascent). Ascent is
            // negative, so with ascent -12 and descent 4 the baseline sits 4 px below the centre
            // and the glyphs straddle the middle.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
