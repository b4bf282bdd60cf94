package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: what is already granted goes on at once; otherwise the reason is shown,
 * then the system asks. The activity hands its onRequestPermissionsResult to this class.
 */
public class PermissionRequester {
    /**
     * The listener of each request code that waits for the system's answer.
     */
    private static final SparseArray<PermissionResultListener> waiting = new SparseArray<>();

    public interface PermissionResultListener {
        void onResult(boolean isSuccess);
    }

    /**
     * @param name      what the request is for (e.g. "apply_album_rights")
     * @param rationale the text that tells the user why the permissions are needed
     */
    public static void request(Activity activity, String name, int requestCode, String rationale,
                               String[] permissions, PermissionResultListener listener) {
        if (hasPermissions(activity, permissions)) {
            listener.onResult(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("去授权", (dialog, which) -> {
                    waiting.put(requestCode, listener);
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onResult(false))
                .setCancelable(false)
                .show();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The system's answer, from the activity that asked.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResultListener listener = waiting.get(requestCode);
        if (listener == null) {
            return;
        }
        waiting.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }
}
