package shared.feature.barrage.common;

import android.app.Activity;

/**
 * Holds the callback that the LED input screen hands in.
 */
public class ActivityMonitor {
    public Callback callback;

    public ActivityMonitor(Activity activity) {
    }

    public interface Callback {
    }
}
