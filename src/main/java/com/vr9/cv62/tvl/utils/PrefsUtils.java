/*
 * Reads and writes app settings in the private SharedPreferences file "app", opened through
 * App.instance. That instance must exist before any call. Writes use apply, which commits
 * asynchronously.
 */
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

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Stores a boolean or an int as such, anything else as its text.
     */
    public static void put(String key, Object value) {
        // Only Boolean and Integer keep their own type. A Long, a Float or null is stored as text:
        // 3L becomes "3", null becomes "null".
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            // A value stored here as text has to be read back with getString.
            putString(key, String.valueOf(value));
        }
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * Reading a key stored with another type throws in SharedPreferences.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
