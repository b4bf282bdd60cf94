package lib.app.sketch;

import android.view.View;

import com.raldator.sketch_master.AlbumActivity;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the album's folders from the loader thread to the screen, opening the first (all photos).
 */
public class FolderLoadCallback {
    private final AlbumActivity activity;

    public FolderLoadCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * @param folders null when the device has no photos
     */
    public void onLoaded(List<MediaSelectorFolder> folders) {
        activity.runOnUiThread(() -> {
            activity.folders = folders == null ? new ArrayList<>() : folders;
            if (folders == null) {
                activity.loadingTips.setText("没有找到照片");
                return;
            }
            activity.loadingTips.setVisibility(View.GONE);
            new FolderSelectListener(activity).onItemClick(activity.albumTitle, 0);
        });
    }
}
