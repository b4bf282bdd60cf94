package com.cgfay.camera.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * Stand-in for the cgfay camera's preview view (CainCamera, not served), under the code's short
 * names: the TextureView the camera engine previews on, which reports taps and vertical swipes to
 * its listener d_2 (a() tap, b() long press, a(left, distance) swipe down, b(left, distance) swipe up).
 */
public class CainTextureView extends TextureView {
    private static final float SWIPE = 100;
    private d_2 listener;
    private float downX, downY;
    private long downTime;

    public interface d_2 {
        void a();

        void b();

        void a(boolean startInLeft, float distance);

        void b(boolean startInLeft, float distance);
    }

    public CainTextureView(Context context) {
        super(context);
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float distance = event.getY() - downY;
            boolean left = downX < getWidth() / 2f;
            if (distance > SWIPE) {
                listener.a(left, distance);
            } else if (distance < -SWIPE) {
                listener.b(left, -distance);
            } else if (event.getEventTime() - downTime > 500) {
                listener.b();
            } else {
                listener.a();
            }
        }
        return true;
    }
}
