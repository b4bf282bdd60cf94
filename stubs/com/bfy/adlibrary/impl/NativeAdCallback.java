package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's native-ad callback (com.bfy.adlibrary, not served).
 */
public interface NativeAdCallback {
    void OnShow();

    void OnClick();

    void OnError(boolean isLoad, String error, int errorCode);

    void OnClickDislike();
}
