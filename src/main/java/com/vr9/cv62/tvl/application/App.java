package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

/**
 * The application: keeps itself where the static helpers that need a context find it.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's helpers (ToastUtils ...) find the app here
        Utils.init(this);
        LitePal.initialize(this);
    }
}
