package shared.app.core.module.util.media;

import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;

import java.util.List;

/**
 * The device's photo folders, once MediaLoader has read them (on the main thread).
 */
public interface MediaLoadCallback {
    void onLoaded(List<MediaSelectorFolder> folders);
}
