/*
 * Puts a single-thumb seek bar behind a two-value range callback, so listeners written for a range
 * slider work with it.
 */
package com.vr9.cv62.tvl.aijigsaw.view.range;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The strength and width slider of the editors: one thumb from 0 to android:max (100 unless the
 * layout says otherwise), reported as the range's left value.
 */
public class RangeSeekBar extends AppCompatSeekBar {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Float values are rounded to the nearest step, e.g. 42.6 becomes 43.
     */
    public void setProgress(float value) {
        setProgress(Math.round(value));
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        // Replaces any change listener set before, since a SeekBar holds only one.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes out as the left value and the current max as the right value, so
                // with max 100 a thumb at 30 reports 30 and 100.
                listener.onRangeChanged(RangeSeekBar.this, progress, getMax(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // With only one thumb, isLeft is always true.
                listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }
}
