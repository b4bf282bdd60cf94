package modules.camera.engine.callback;

import android.graphics.Bitmap;

/** Stand-in for the cgfay engine's picture callback (not served): the picture just taken. */
public interface PictureCallback {
    void onPictureTaken(Bitmap bitmap);
}
