package lib.app.jigsaw.core;

import java.util.ArrayList;

/**
 * Stand-in for the maker's jigsaw module's photo picker settings (not served): what the picker
 * screen (PhotoPickerActivity) reads, and whom it tells the picked paths.
 */
public class PhotoPicker {
    public static PickerConfig config;
    /**
     * The mode the opener sets; this stand-in's picker has one mode.
     */
    public static int selectMode;
    public static Callback callback;

    public interface Callback {
        void onPicked(ArrayList<String> paths);
    }
}
