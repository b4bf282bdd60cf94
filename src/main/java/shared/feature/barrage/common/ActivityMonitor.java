package shared.feature.barrage.common;

import android.app.Activity;

/**
 * Holds the LED input screen and the callback that its host hands in.
 */
public class ActivityMonitor {
    public final Activity activity;
    public Callback callback;

    public ActivityMonitor(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
    }
}
