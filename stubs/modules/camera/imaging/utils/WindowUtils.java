package modules.camera.imaging.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Stand-in for the cgfay engine's window helper (not served): the window's brightness. */
public class WindowUtils {
    /** 0..255, or below 0 for the system's brightness. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
