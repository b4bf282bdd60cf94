package com.vr9.cv62.tvl.utils.photoutil;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Where the device's photos are read from: the media store's files, filtered to images.
 */
public class MediaLoader {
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
}
