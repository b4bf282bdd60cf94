package f.t.a;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * Stand-in for the leonids particle system (com.plattysoft:leonids, not served; minified name kept
 * as its callers use it): a one-shot burst of the drawable from a view's centre, drawn in the
 * window's overlay, each particle moving at a random speed and angle, scaled at random, pulled by
 * the acceleration, and fading out at the end of its life.
 */
public class d_2 {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1, scaleMax = 1, acceleration;
    private int accelerationAngle;
    private long fadeOut;
    private Interpolator fadeInterpolator;

    public d_2(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Speed range, in dp per millisecond. */
    public void c(float min, float max) {
        speedMin = min;
        speedMax = max;
    }

    /** Scale range of the particles. */
    public void b(float min, float max) {
        scaleMin = min;
        scaleMax = max;
    }

    /** Acceleration in dp per ms², towards the angle in degrees (90 is down). */
    public void a(float value, int angle) {
        acceleration = value;
        accelerationAngle = angle;
    }

    /** Rotation speed range, in degrees per second: the particles do not turn here (the callers' are round dots). */
    public void a(float min, float max) {
    }

    /** The particles fade out over their last milliseconds. */
    public void a(long millis, Interpolator interpolator) {
        fadeOut = millis;
        fadeInterpolator = interpolator;
    }

    /** Emits count particles (at most the maximum) at once from the view's centre. */
    public void b(View emitter, int count) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        float x0 = at[0] + emitter.getWidth() / 2f;
        float y0 = at[1] + emitter.getHeight() / 2f;
        float dp = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Drawable particle = activity.getResources().getDrawable(drawableRes, null).mutate();
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * dp;
            float size = Math.max(1, particle.getIntrinsicWidth()) * (scaleMin + random.nextFloat() * (scaleMax - scaleMin));
            root.getOverlay().add(particle);
            ValueAnimator life = ValueAnimator.ofFloat(0, timeToLive);
            life.setDuration(timeToLive);
            life.addUpdateListener(animator -> {
                float t = (float) animator.getAnimatedValue();
                double accX = acceleration * dp * Math.cos(Math.toRadians(accelerationAngle)) * t * t / 2;
                double accY = acceleration * dp * Math.sin(Math.toRadians(accelerationAngle)) * t * t / 2;
                int x = (int) (x0 + speed * Math.cos(angle) * t + accX);
                int y = (int) (y0 + speed * Math.sin(angle) * t + accY);
                int half = (int) (size / 2);
                particle.setBounds(x - half, y - half, x + half, y + half);
                float fade = fadeOut <= 0 ? 0 : (t - (timeToLive - fadeOut)) / fadeOut;
                float alpha = fade <= 0 ? 1 : 1 - fadeInterpolator.getInterpolation(Math.min(1, fade));
                particle.setAlpha((int) (255 * alpha));
            });
            life.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    root.getOverlay().remove(particle);
                }
            });
            life.start();
        }
    }
}
