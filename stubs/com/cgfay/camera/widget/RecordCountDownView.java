package com.cgfay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the cgfay camera's countdown (not served), under the code's short names: shows the
 * seconds left, one a second, from setCountDown(n); c() starts it, a() stops it; its listener b
 * hears a() when it reaches zero and b() when it is stopped before.
 */
public class RecordCountDownView extends AppCompatTextView {
    private int seconds;
    private int left;
    private b listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                setText(String.valueOf(left));
                postDelayed(this, 1000);
            } else {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.a();
                }
            }
        }
    };

    public interface b {
        void a();

        void b();
    }

    public RecordCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(int seconds) {
        this.seconds = seconds;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void c() {
        removeCallbacks(tick);
        left = seconds;
        setText(String.valueOf(left));
        setVisibility(View.VISIBLE);
        postDelayed(tick, 1000);
    }

    public void a() {
        removeCallbacks(tick);
        if (left > 0 && getVisibility() == View.VISIBLE) {
            left = 0;
            setVisibility(View.GONE);
            if (listener != null) {
                listener.b();
            }
        }
    }
}
