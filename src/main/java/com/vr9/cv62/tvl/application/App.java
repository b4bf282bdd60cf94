package com.vr9.cv62.tvl.application;

import android.app.Application;

/**
 * The application: keeps itself where the static helpers that need a context find it.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
