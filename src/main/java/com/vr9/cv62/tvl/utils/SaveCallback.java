package com.vr9.cv62.tvl.utils;

/**
 * Called once the picture has been saved to the gallery.
 */
public interface SaveCallback {
    void onSaved();
}
