package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.BFYMethod;

import org.litepal.LitePal;

import app.shared.core.base.template.helper.TemplateLoader;

/**
 * The application: keeps itself where the static helpers that need a context find it.
 */
public class App extends Application {
    public static App instance;
    /** Where the user came from (a campaign's tag) for the statistics events; "none" if unknown. */
    public static String entrySource = "none";
    /** Ads are shown (the ad badges on the buttons that play a reward video). */
    public static boolean adEnabled = BFYMethod.isShowAdState();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's helpers (ToastUtils ...) find the app here
        Utils.init(this);
        LitePal.initialize(this);
        // the templates' tables, as the app ships them
        TemplateLoader.seed();
    }
}
