/*
 * Connects the geometry cutting tool's permission hook to PermissionRequester under request code
 * 1085. A grant calls a() on the tool's callback. Any denial shows one fixed settings toast,
 * without checking which permission was refused.
 */
package app.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.a.e.a.j_2;
import g.a.e.a.k_2;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 异形裁剪权限请求
 */
public class GeometryPermissionRequest implements j_2 {

    /**
     * Host fragment. The denial toast takes its Context from the requesting activity instead, since
     * the fragment may be detached when the result arrives.
     */
    public final PhotoToolsFragment fragment;

    public GeometryPermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final BFYBaseActivity baseActivity, String name, String path, String[] strings, final k_2 callback) {
        PermissionRequester.request(baseActivity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            // Unlike the filter, jigsaw and grid requests, this message does not
                            // change with the missing permission. It stays the same whatever the
                            // strings argument asked for.
                            ToastHelper.show(baseActivity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                        }
                    }
                });
    }
}
