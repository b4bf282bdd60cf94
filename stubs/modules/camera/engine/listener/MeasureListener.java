package modules.camera.engine.listener;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

/**
 * Stand-in for the cgfay engine's measure listener (not served): in the engine it hands the
 * preview frame's measured size to the renderer, which fits its preview to it; the stand-in's
 * preview view fills the frame by itself, so it has nothing to hand on.
 */
public class MeasureListener {

    public MeasureListener(CameraMeasureFrameLayout layout) {
    }
}
