package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's screens: content from getLayout(), views bound by ButterKnife, then initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Time of the last tap that isFastClick let through, shared by every screen.
     */
    public static long lastFastClickTime;
    public BaseActivity activity;
    /**
     * The screen's layer over its content (a progress dialog ...), while it has one.
     */
    public AnyLayer mAnyLayer;
    private Unbinder unbinder;
    private OnEventBusListener eventBusListener;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        activity = this;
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
        if (eventBusListener != null) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Shrinks the view a little while it is pressed; the click still reaches its listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addScaleTouch(View view) {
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

    /**
     * Sets the view's height to the status bar's, so the content below it starts under the bar.
     */
    public static void setStatusHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = id == 0 ? 0 : view.getResources().getDimensionPixelSize(id);
        view.setLayoutParams(view.getLayoutParams());
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * True for a tap that comes within 500 ms of the last one let through.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastFastClickTime < 500) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return this::setSwipeBackEnable;
    }

    /**
     * Hands every MessageEvent posted on the EventBus to the listener, until the screen is gone.
     */
    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        eventBusListener.onMessageEvent(event);
    }

    public void postEventBus(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    /**
     * The swipe-back switch of the screen.
     */
    public interface SwipeBackLayout {
        void setEnableGesture(boolean enable);
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }
}
