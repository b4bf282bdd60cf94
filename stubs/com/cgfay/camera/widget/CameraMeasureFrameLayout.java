package com.cgfay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import modules.camera.engine.listener.MeasureListener;

/**
 * Stand-in for the cgfay camera's preview frame (not served): a FrameLayout that reports its
 * measured size to its MeasureListener.
 */
public class CameraMeasureFrameLayout extends FrameLayout {
    private MeasureListener listener;

    public CameraMeasureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(MeasureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) {
            listener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
