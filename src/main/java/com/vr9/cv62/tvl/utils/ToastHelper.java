/*
 * Shows text as a short Toast in the given context.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the app.
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
