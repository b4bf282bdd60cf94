package lib.app.jigsaw.core;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Stand-in for the maker's jigsaw module's thumbnail loader (not served): Glide.
 */
public class PickerImageLoader {

    /**
     * @param activity the screen that opens the picker; the thumbnails follow the picker's own
     *                 screen, as the opener stops while the picker shows
     */
    public PickerImageLoader(Activity activity) {
    }

    public void load(ImageView view, String path) {
        Glide.with(view).load(new File(path)).centerCrop().into(view);
    }
}
