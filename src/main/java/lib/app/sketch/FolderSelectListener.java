package lib.app.sketch;

import android.view.View;

import com.raldator.sketch_master.AlbumActivity;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;
import com.vr9.cv62.tvl.utils.photoutil.FolderPopup;

/**
 * Shows the photos of the folder chosen in the album's folder list.
 */
public class FolderSelectListener implements FolderPopup.OnItemClickListener {
    private final AlbumActivity activity;

    public FolderSelectListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View anchorView, int position) {
        MediaSelectorFolder folder = activity.folders.get(position);
        activity.mediaItems.clear();
        for (MediaSelectorFile file : folder.files) {
            // the camera entry of the list: this album only picks stored photos
            if (!file.isCamera) {
                activity.mediaItems.add(file);
            }
        }
        activity.albumTitle.setText(folder.name);
        activity.mediaAdapter.notifyDataSetChanged();
        if (activity.folderPopup != null && activity.folderPopup.popupWindow.isShowing()) {
            activity.folderPopup.animateShow(false);
        }
    }
}
