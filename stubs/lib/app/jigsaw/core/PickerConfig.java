package lib.app.jigsaw.core;

import android.content.Context;

/**
 * Stand-in for the maker's jigsaw module's picker configuration (not served).
 */
public class PickerConfig {
    public final Context context;
    public final PickerImageLoader imageLoader;

    public PickerConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
    }

    public static class Builder {
        public Context context;
        public PickerImageLoader imageLoader;
    }
}
