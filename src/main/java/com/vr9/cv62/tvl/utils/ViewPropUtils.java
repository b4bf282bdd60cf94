/*
 * Reads and sets a view's translation, its offset from the laid-out position, through View's own
 * accessors.
 */
package com.vr9.cv62.tvl.utils;

import android.view.View;

/**
 * The translation of the editors' movable views.
 */
public class ViewPropUtils {

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
