/*
 * Builds a loading dialog for an activity on each call: a spinner above the given message, created
 * but not yet shown.
 */
package com.vr9.cv62.tvl.view;

import android.app.Activity;

/**
 * Makes the screens' dialogs.
 */
public class DialogUtil {

    public static WaitingDialog createLoadingDialog(Activity activity, String message) {
        return new WaitingDialog(activity, message);
    }
}
