package com.raldator.jigsaweight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the collage's tool bar of the maker's jigsaw module (not served): a row whose
 * buttons the layout gives; it hides while a piece is edited.
 */
public class PuzzleToolView extends LinearLayout {

    public PuzzleToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
