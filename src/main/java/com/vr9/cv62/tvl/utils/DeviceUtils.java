package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * What the screen of the device is like.
 */
public class DeviceUtils {

    /**
     * True when the display has a cutout (a notch) that the screen's top bar has to clear.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
