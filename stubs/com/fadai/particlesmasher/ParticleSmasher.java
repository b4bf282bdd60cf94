package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ParticleSmasher (com.fadai:particlesmasher, not served; the short member names of
 * its minified callers kept): d(view) gives the animator that smashes the view, c(view) shows a
 * smashed view again as it was.
 */
public class ParticleSmasher {

    /** The smasher draws over the activity's window; the stand-in animates the view itself. */
    public ParticleSmasher(Activity activity) {
    }

    public f.k.a.a d(View view) {
        return new f.k.a.a(view);
    }

    public void c(View view) {
        view.animate().cancel();
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationY(0);
        view.setAlpha(1);
        view.setVisibility(View.VISIBLE);
    }
}
