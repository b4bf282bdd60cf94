/*
 * Handles the jigsaw tool's permission hook with the same logic as FilterPermissionRequest. It
 * uses request code 1085, forwards a grant to the callback, and on a denial shows a toast whose
 * inserted text depends on which of two fixed permissions are still missing.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import g.a.g.b.r;
import g.a.g.b.s;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 拼图权限请求
 */
public class JigsawPermissionRequest implements r {

    public final PhotoToolsFragment fragment;

    public JigsawPermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Activity activity, String name, String path, String[] strings, final s callback) {
        PermissionRequester.request(activity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            // For example, with storage held and CAMERA missing, only the CAMERA
                            // fragment is inserted. With both missing, the two fragments are
                            // joined storage first, then camera.
                            String str = !PermissionRequester.hasPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) ? "\u5b58\u50a8" : "";
                            if (!PermissionRequester.hasPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA})) {
                                str += "\u76f8\u673a";
                            }

                            // The toast fires even when the suffix is empty because both
                            // permissions turn out to be held.
                            ToastHelper.show(activity, "请到设置-应用-权限管理中开启" + str + "权限");
                        }
                    }
                });
    }
}
