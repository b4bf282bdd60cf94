/*
 * Connects the photo frame tool's permission hook to PermissionRequester with request code 1085. A
 * grant calls a() on the callback. A denial shows one fixed settings toast, with no check of which
 * permission was refused.
 */
package app.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import g.a.c.a.h_2;
import g.a.c.a.i_2;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.ToastHelper;

/**
 * 精致相框权限请求
 */
public class PhotoFramePermissionRequest implements h_2 {

    /**
     * Host fragment. The denial toast takes its Context from the requesting activity instead, since
     * the fragment may be detached when the result arrives.
     */
    public final PhotoToolsFragment fragment;

    public PhotoFramePermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final BFYBaseActivity baseActivity, String name, String path, String[] strings, final i_2 callback) {
        PermissionRequester.request(baseActivity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            // This string differs from the one shown by the album, geometry and
                            // time watermark requests. It matches the text of the third denial
                            // branch in CuttingPermissionRequest.
                            ToastHelper.show(baseActivity, "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650");
                        }
                    }
                });
    }
}
