package com.vr9.cv62.tvl.helper.common;

/**
 * Called once the image file has been written.
 */
public interface DoneCallback {
    void onDone();
}
