/*
 * A ScrollView that can be frozen with setScroll(false). While frozen, both touch paths return
 * false without calling ScrollView, so it never intercepts or consumes a drag. Child views still
 * receive their touches.
 */
package com.vr9.cv62.tvl.template.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off (while a save runs).
 */
public class MyScrollView extends ScrollView {
    private boolean scroll = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits when frozen, so ScrollView never starts tracking a drag.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed.
        return scroll && super.onTouchEvent(ev);
    }
}
