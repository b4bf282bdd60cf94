/*
 * Runs the system permission request for the sketch tool through PermissionRequester and reports
 * the outcome back to the tool. A grant calls onGranted on the callback the tool passed in. A
 * denial shows one fixed toast pointing to the system settings, and the callback is not called.
 */
package app.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 相册权限请求
 */
public class AlbumPermissionRequest implements lib.app.sketch.permission.PermissionRequester {

    /**
     * Host fragment. The denial toast takes its Context from the requesting activity instead, since
     * the fragment may be detached when the result arrives.
     */
    public final PhotoToolsFragment fragment;

    public AlbumPermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void request(final BFYBaseActivity baseActivity, String name, String path, String[] strings, final Callback callback) {
        // Request code 1033 is shared with TimeWatermarkPermissionRequest. The name, path and
        // permission array come from the tool and are passed through unchanged.
        PermissionRequester.request(baseActivity, name, 1033, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.onGranted();
                        } else {
                            // This denial text is the same fixed string that the geometry and time
                            // watermark requests show.
                            ToastHelper.show(baseActivity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                        }
                    }
                });
    }
}
