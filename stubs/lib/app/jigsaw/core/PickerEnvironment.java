package lib.app.jigsaw.core;

import android.content.Context;

/**
 * Stand-in for the maker's jigsaw module's picker environment (not served): the context through
 * which the picker reads the device's photos.
 */
public class PickerEnvironment {
    public static Context context;

    public static void init(Context context) {
        PickerEnvironment.context = context.getApplicationContext();
    }
}
