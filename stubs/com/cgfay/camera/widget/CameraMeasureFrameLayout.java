package com.cgfay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import modules.camera.engine.listener.MeasureListener;

/**
 * Stand-in for the cgfay camera's preview frame (not served): a FrameLayout; the preview view
 * in it fills it, so no one needs its measured size (see MeasureListener).
 */
public class CameraMeasureFrameLayout extends FrameLayout {

    public CameraMeasureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(MeasureListener listener) {
    }
}
