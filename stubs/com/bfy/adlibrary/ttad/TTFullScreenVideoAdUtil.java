package com.bfy.adlibrary.ttad;

/**
 * Stand-in for the ad SDK's full-screen video helper (com.bfy.adlibrary, not served): the
 * stand-in shows no full-screen video, so there is nothing to release.
 */
public class TTFullScreenVideoAdUtil {

    public static void Destroy() {
    }
}
