package modules.camera.face.model;

import android.content.Context;

/**
 * Stand-in for the cgfay engine's face-landmark model loader (not served): the model feeds the
 * renderer's beauty shaping, which the stand-in has not; there is nothing to load.
 */
public class ModelLoader {
    public static void load(Context context) {
    }
}
