/*
 * Handles the filter tool's permission hook: the request goes through PermissionRequester and a
 * grant is forwarded to the callback. A denial produces a single toast whose inserted text is
 * built from which of two fixed permissions are still missing.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import g.a.d.b.j_2;
import g.a.d.b.k_2;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 滤镜权限请求
 */
public class FilterPermissionRequest implements j_2 {

    public final PhotoToolsFragment fragment;

    public FilterPermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Activity activity, String name, String path, String[] strings, final k_2 callback) {
        PermissionRequester.request(activity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            // The suffix is built piece by piece. With WRITE_EXTERNAL_STORAGE and
                            // CAMERA both missing, it holds the WRITE_EXTERNAL_STORAGE fragment
                            // followed by the CAMERA fragment; with only CAMERA missing, it holds
                            // just the CAMERA fragment. Only these two permissions are checked,
                            // not the strings array that was requested.
                            String str = !PermissionRequester.hasPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) ? "\u5b58\u50a8" : "";
                            if (!PermissionRequester.hasPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA})) {
                                str += "\u76f8\u673a";
                            }

                            // If both permissions are held despite the failed result, the suffix
                            // stays empty and the toast is still shown.
                            ToastHelper.show(activity, "请到设置-应用-权限管理中开启" + str + "权限");
                        }
                    }
                });
    }
}
