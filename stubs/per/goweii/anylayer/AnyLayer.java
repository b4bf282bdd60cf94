package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyLayer 2.5.0's AnyLayer (per.goweii.anylayer, not served): a layer that shows a
 * layout over the whole activity window on a full-screen background. The background dismisses
 * it on a tap and the back key on a press, unless told otherwise; the content's clicks go to the
 * listeners bound to their ids. The content is inflated by contentView, so its views can be looked
 * up at once; bindData runs as the layer is shown. With contentAnim the content animates in on
 * show and out on dismiss (then the layer leaves the window); without, it appears and goes at once.
 */
public class AnyLayer extends LayerManager {
    private final Activity activity;
    private final FrameLayout root;
    private View content;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int gravity = Gravity.CENTER;
    private long animDuration = -1;
    private IAnim anim;
    private IDataBinder dataBinder;
    private OnLayerDismissListener dismissListener;
    private boolean show;

    private AnyLayer(Activity activity) {
        this.activity = activity;
        root = new FrameLayout(activity);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
    }

    /** A layer over the activity that the context is or wraps. */
    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        // taps on the content stay there and do not reach the dismissing background
        content.setClickable(true);
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The duration of the content's animators, in milliseconds. */
    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(IDataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    public AnyLayer onLayerDismissListener(OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
        return this;
    }

    /** A click on the view dismisses the layer, then goes to the listener. */
    public AnyLayer onClickToDismiss(int viewId, OnLayerClickListener listener) {
        return onClick(viewId, (layer, v) -> {
            dismiss();
            if (listener != null) {
                listener.onClick(layer, v);
            }
        });
    }

    /** A click on any of these views dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, int... viewIds) {
        onClickToDismiss(viewId, (OnLayerClickListener) null);
        for (int id : viewIds) {
            onClickToDismiss(id, (OnLayerClickListener) null);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public boolean isShow() {
        return show;
    }

    /** Shows the layer; returns it (the code keeps the shown layer). */
    public AnyLayer show() {
        if (show) {
            return this;
        }
        show = true;
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        if (content.getParent() == null) {
            root.addView(content);
        }
        if (root.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(root,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.requestFocus();
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        start(anim == null ? null : anim.inAnim(content), null);
        return this;
    }

    public void dismiss() {
        if (!show) {
            return;
        }
        show = false;
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        start(anim == null ? null : anim.outAnim(content), () -> {
            // shown again while going out: it stays
            if (show) {
                return;
            }
            ((ViewGroup) root.getParent()).removeView(root);
            if (dismissListener != null) {
                dismissListener.onDismissed(this);
            }
        });
    }

    /** Runs the animator (if any), then the end step (if any). */
    private void start(Animator animator, Runnable end) {
        if (animator == null) {
            if (end != null) {
                end.run();
            }
            return;
        }
        if (animDuration >= 0) {
            animator.setDuration(animDuration);
        }
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
