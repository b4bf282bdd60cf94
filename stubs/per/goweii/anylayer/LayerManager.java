package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for AnyLayer 2.5.0's LayerManager (per.goweii.anylayer, not served): the types through
 * which a screen animates a layer, fills its views and hears its clicks and its dismissal.
 * {@link AnyLayer} extends it, so they are also reached as AnyLayer.IDataBinder ...
 */
public abstract class LayerManager {

    /** Animators for the layer's content as it comes in and goes out. */
    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    /** Fills the layer's views once they exist, as the layer is shown. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    /** onDismissing as the layer starts to go, onDismissed once it has left the screen. */
    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }
}
