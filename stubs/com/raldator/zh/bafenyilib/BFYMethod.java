package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;

/**
 * Stand-in for the maker's SDK calls (com.raldator.zh.bafenyilib, not served), whose services are
 * not here: the app is not under review and shows ads; the update check finds no newer version,
 * so there is nothing to install; the maker's web pages are not served, which a toast says.
 */
public class BFYMethod {

    public interface UpdateTypeCallback {
        void onResult(ShowUpdateType showUpdateType);
    }

    public static boolean isReviewState() {
        return false;
    }

    public static boolean isShowAdState() {
        return true;
    }

    /** The SDK version the app relies on: the app's own value, as no service names another. */
    public static String getRelyVersion(String relyVersionParam) {
        return relyVersionParam;
    }

    public static void getUpdateType(boolean force, boolean manual, UpdateTypeCallback callback) {
        callback.onResult(ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Activity activity) {
    }

    public static void openUrl(Activity activity, UrlType urlType) {
        String page = urlType == UrlType.UrlTypePrivacy ? "隐私政策" : "用户协议";
        Toast.makeText(activity, page + "页面暂不可用", Toast.LENGTH_SHORT).show();
    }
}
