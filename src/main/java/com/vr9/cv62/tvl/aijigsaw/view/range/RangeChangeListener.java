/*
 * Callbacks a RangeSeekBar sends: value changes, and the start and end of each drag.
 */
package com.vr9.cv62.tvl.aijigsaw.view.range;

/**
 * Moves of a RangeSeekBar's thumb.
 */
public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
