package com.vr9.cv62.tvl.callback;

/**
 * The answer to the explanation shown before a permission is asked for: confirmed (the caller then
 * asks the system) or cancelled.
 */
public interface PermissionCallback {
    void onConfirm();

    void onCancel();
}
