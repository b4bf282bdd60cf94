package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Stand-in for the maker's SDK base activity (com.raldator.zh.bafenyilib, not served): runs the
 * SDK's creation hooks in their order and gives the screen its status-bar helper. It has no
 * swipe-back gesture, so there is nothing to switch on or off.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {
    protected ImmersionBar mImmersionBar;

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    /**
     * Black status and navigation bars with light icons, for the screens with a dark page.
     */
    public void setBarForBlack() {
        mImmersionBar.statusBarColorInt(Color.BLACK).navigationBarColorInt(Color.BLACK).statusBarDarkFont(false).init();
    }

    public void setSwipeBackEnable(boolean enable) {
    }
}
