package modules.camera.engine.listener;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

/**
 * Stand-in for the cgfay engine's measure listener (not served): the preview frame's measured
 * size, which the engine's renderer fits its preview to; the stand-in's preview view fills the
 * frame, so the size is only kept.
 */
public class MeasureListener {
    public final CameraMeasureFrameLayout layout;
    public int width;
    public int height;

    public MeasureListener(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    public void onMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
