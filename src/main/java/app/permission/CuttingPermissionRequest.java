/*
 * Connects the grid cutting tool's permission hook to PermissionRequester, using the storage and
 * camera arrays supplied by PhotoToolsFragment. A grant goes straight to the tool's callback. On a
 * denial, both arrays are checked again so the toast can name whichever group is still missing.
 */
package app.permission;

import android.app.Activity;

import g.a.f.b.p_2;
import g.a.f.b.q;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 九宫格裁剪权限请求
 */
public class CuttingPermissionRequest implements p_2 {

    /**
     * Shared host fragment. The denial path takes its Context from the requesting activity, since
     * the fragment may be detached when the result comes back.
     */
    public final PhotoToolsFragment fragment;
    /**
     * These arrays are read only after a denial. The permissions actually requested come from the
     * tool's strings argument, not from these arrays.
     */
    public final String[] storagePermissions;
    public final String[] cameraPermissions;

    public CuttingPermissionRequest(PhotoToolsFragment fragment, String[] storagePermissions, String[] cameraPermissions) {
        this.fragment = fragment;
        this.storagePermissions = storagePermissions;
        this.cameraPermissions = cameraPermissions;
    }

    @Override
    public void a(final Activity activity, String name, String path, String[] strings, final q callback) {
        // Request code 1085 is shared with the filter, jigsaw, photo frame and geometry requests.
        PermissionRequester.request(activity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            // The branches are checked in order. If both groups are missing, the
                            // combined message is shown; otherwise storage is checked before
                            // camera. If both arrays turn out to be held even though the request
                            // reported failure, no branch matches and no toast appears.
                            if (!PermissionRequester.hasPermissions(activity, storagePermissions)
                                    && !PermissionRequester.hasPermissions(activity, cameraPermissions)) {
                                ToastHelper.show(activity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u76f8\u673a\u6743\u9650");
                            } else if (!PermissionRequester.hasPermissions(activity, storagePermissions)) {
                                ToastHelper.show(activity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                            } else if (!PermissionRequester.hasPermissions(activity, cameraPermissions)) {
                                ToastHelper.show(activity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650");
                            }
                        }
                    }
                });
    }
}
