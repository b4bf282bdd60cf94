package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The system photo picker.
 */
public class AlbumUtils {

    /**
     * Opens the gallery to pick one image; the picked image's Uri comes back to the activity's
     * onActivityResult under requestCode.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
