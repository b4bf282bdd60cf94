/*
 * Queries the media store's external files table, which holds images and videos alike, on a
 * background thread. It groups the rows into folders by parent directory, puts an all-photos
 * folder first and hands the list to the callback on the main thread. The media store columns and
 * the selection argument are public, so other code can run the same query.
 */
package com.vr9.cv62.tvl.utils.photoutil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shared.app.core.module.util.media.MediaLoadCallback;

/**
 * Where the device's photos are read from: the media store's files, filtered to images.
 */
public class MediaLoader {
    /**
     * The files table, not the images table, so one query can return images and, when asked,
     * videos.
     */
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
    };
    /**
     * The argument of "media_type=?": images.
     */
    public static final String[] SELECTION_ARGS = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public final Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads the device's photos off the main thread, newest first, into folders: first all of
     * them (全部照片, led by the camera entry when cameraEntry), then one folder per directory;
     * videos too when withVideos. The callback gets them on the main thread (none: an empty list).
     */
    public void loadFolders(boolean cameraEntry, boolean withVideos, MediaLoadCallback callback) {
        // Each call starts its own thread, with no cancelling.
        new Thread(() -> {
            List<MediaSelectorFolder> folders = new ArrayList<>();
            MediaSelectorFolder all = new MediaSelectorFolder();
            all.name = all.path = "全部照片";
            all.isAllPhotos = true;
            // Both selections bind their one "?" to the image media type. The literal 3 is the
            // media store's video type, and _size>0 drops entries without content.
            String selection = withVideos ? "(media_type=? OR media_type=3) AND _size>0" : "media_type=? AND _size>0";
            // Newest first, so the first file that opens a folder, its cover, is that folder's
            // newest.
            try (Cursor cursor = context.getContentResolver().query(QUERY_URI, PROJECTION, selection, SELECTION_ARGS, "date_added desc")) {
                // A null cursor skips the loop, which leaves an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    MediaSelectorFile file = new MediaSelectorFile();
                    file.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    // Rows with no DATA path, or whose path is no longer a file on disk, are
                    // skipped.
                    if (file.path == null || !new File(file.path).isFile()) {
                        continue;
                    }
                    File dir = new File(file.path).getParentFile();
                    file.folderName = dir.getName();
                    file.folderPath = dir.getPath();
                    MediaSelectorFolder folder = new MediaSelectorFolder();
                    folder.path = file.folderPath;
                    // The probe holds only the path, so an existing folder is found through
                    // MediaSelectorFolder's equality.
                    int at = folders.indexOf(folder);
                    if (at < 0) {
                        folder.name = file.folderName;
                        folder.coverPath = file.path;
                        folders.add(folder);
                    } else {
                        folder = folders.get(at);
                    }
                    folder.files.add(file);
                    all.files.add(file);
                }
            }
            // The all-photos folder is added only when some file was found.
            if (!all.files.isEmpty()) {
                all.coverPath = all.files.get(0).path;
                // The camera entry is inserted after the cover is taken, so the cover stays the
                // newest real photo. The entry has no path.
                if (cameraEntry) {
                    MediaSelectorFile camera = new MediaSelectorFile();
                    camera.isCamera = true;
                    all.files.add(0, camera);
                }
                folders.add(0, all);
            }
            // Posting to the main looper hands the list to the callback on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(folders));
        }).start();
    }
}
