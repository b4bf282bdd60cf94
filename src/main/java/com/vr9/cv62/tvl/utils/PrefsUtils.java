package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
