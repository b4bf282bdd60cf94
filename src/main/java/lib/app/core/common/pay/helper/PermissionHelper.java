package lib.app.core.common.pay.helper;

import android.Manifest;
import android.app.Activity;

import com.vr9.cv62.tvl.utils.PermissionRequester;

import lib.app.core.common.pay.PermissionCallback;

/**
 * The step after a VIP purchase: the storage permission that saving the pictures in full quality
 * needs.
 */
public class PermissionHelper {

    public static void request(Activity activity, PermissionCallback callback) {
        PermissionRequester.request(activity, "存储", 30, "保存高清图片需要存储权限，请允许。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
    }
}
