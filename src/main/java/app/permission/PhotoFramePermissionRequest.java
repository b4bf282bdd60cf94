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
     * Used only for requireContext() in the denial toast. This throws if the fragment is detached
     * by then.
     */
    public final PhotoToolsFragment fragment;

    public PhotoFramePermissionRequest(PhotoToolsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requests with code 1085. The callback runs only on success; a denial shows a single fixed
     * toast and the caller gets no reply.
     */
    @Override
    public void a(BFYBaseActivity baseActivity, String name, String path, String[] strings, final i_2 callback) {
        PermissionRequester.request(baseActivity, name, 1085, path, strings,
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            callback.a();
                        } else {
                            ToastHelper.show(fragment.requireContext(), "\u8bf7\u5230\u8bbe\u7f6e-\u5e94\u7528-\u6743\u9650\u7ba1\u7406\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650");
                        }
                    }
                });
    }
}
