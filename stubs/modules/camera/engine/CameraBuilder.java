package modules.camera.engine;

import android.app.Activity;

import modules.camera.engine.callback.PictureCallback;
import modules.camera.engine.config.CameraParams;
import modules.camera.engine.type.PreviewRatio;

/**
 * Stand-in for the cgfay engine's builder (not served): sets in the shared CameraParams who gets
 * the pictures, which the engine (CameraManager) reads. The preview keeps the camera's own size,
 * whatever the ratio.
 */
public class CameraBuilder {
    private final CameraParams params = CameraParams.getInstance();

    public static CameraBuilder from(Activity activity) {
        return new CameraBuilder();
    }

    public CameraBuilder setRatio(PreviewRatio ratio) {
        return this;
    }

    public CameraBuilder setPictureCallback(PictureCallback callback) {
        params.pictureCallback = callback;
        return this;
    }
}
