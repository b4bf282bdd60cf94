package modules.camera.engine.config;

import modules.camera.engine.callback.PictureCallback;
import modules.camera.engine.type.PreviewMode;

/**
 * Stand-in for the cgfay engine's shared settings (not served): beauty strengths (the engine's
 * renderer applies them; the stand-in keeps them), night mode, the screen brightness to restore
 * (-1: the system's), the preview mode, and who gets the pictures.
 */
public class CameraParams {
    private static final CameraParams INSTANCE = new CameraParams();

    public final Beauty beauty = new Beauty();
    public boolean nightMode;
    public int brightness = -1;
    public PreviewMode previewMode = PreviewMode.PICTURE;
    public PictureCallback pictureCallback;

    public static CameraParams getInstance() {
        return INSTANCE;
    }

    /** The beauty strengths, 0..1 (chin: 0 is as taken). */
    public static class Beauty {
        public float smoothIntensity;
        public float whitenIntensity;
        public float faceSlimIntensity;
        public float eyeEnlargeIntensity;
        public float chinIntensity;
        public float teethIntensity;

        public Beauty() {
            reset();
        }

        /** Back to the defaults: some smoothing and whitening, the face as it is. */
        public void reset() {
            smoothIntensity = 0.2f;
            whitenIntensity = 0.3f;
            faceSlimIntensity = 0;
            eyeEnlargeIntensity = 0;
            chinIntensity = 0;
            teethIntensity = 0;
        }
    }
}
