/*
 * Connects the time watermark tool's permission hook to PermissionRequester. A grant calls a() on
 * the callback. A denial shows one fixed settings toast, the same string the album and geometry
 * requests show.
 */
package app.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.a.k.h0.a;
import g.a.k.h0.b;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 时间水印权限请求
 */
public class TimeWatermarkPermissionRequest implements a {

    /**
     * Host fragment. The denial toast takes its Context from the requesting activity instead, since
     * the fragment may be detached when the result arrives.
     */
    public final PhotoToolsFragment fragment;

    public TimeWatermarkPermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final BFYBaseActivity baseActivity, String name, String path, String[] strings, final b callback) {
        // Request code 1033 matches AlbumPermissionRequest, not the 1085 used by the other tools.
        // The name, path and permission array pass through unchanged from the tool.
        PermissionRequester.request(baseActivity, name, 1033, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            ToastHelper.show(baseActivity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                        }
                    }
                });
    }
}
