package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's screens: content from getLayout(), views bound by ButterKnife, then initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    private Unbinder unbinder;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Shrinks the view a little while it is pressed; the click still reaches its listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            return false;
        });
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return this::setSwipeBackEnable;
    }

    /**
     * The swipe-back switch of the screen.
     */
    public interface SwipeBackLayout {
        void setEnableGesture(boolean enable);
    }
}
