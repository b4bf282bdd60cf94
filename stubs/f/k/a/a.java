package f.k.a;

import android.view.View;

/**
 * Stand-in for ParticleSmasher's SmashAnimator (com.fadai:particlesmasher, not served; minified
 * name kept as its callers use it): the view bursts, spreading out sideways and upwards by the
 * multiples, while it fades away; it is left invisible until the smasher shows it again.
 */
public class a {
    private final View view;
    private int style;
    private float horizontalMultiple = 3;
    private float verticalMultiple = 6;

    public a(View view) {
        this.view = view;
    }

    /** The style of the burst: 1 explodes from the centre (spreads both ways), others drop. */
    public a a(int style) {
        this.style = style;
        return this;
    }

    public a a(float horizontalMultiple) {
        this.horizontalMultiple = horizontalMultiple;
        return this;
    }

    public a b(float verticalMultiple) {
        this.verticalMultiple = verticalMultiple;
        return this;
    }

    public void d() {
        float spreadY = style == 1 ? 1 + verticalMultiple / 10 : 1;
        view.animate().scaleX(1 + horizontalMultiple / 10).scaleY(spreadY)
                .translationY(style == 1 ? 0 : view.getHeight() * verticalMultiple / 10)
                .alpha(0).setDuration(700)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
