package lib.app.core.common.pay;

import android.app.Activity;

import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PermissionRequester;

/**
 * After a VIP purchase: once the storage question is answered, the purchase screen says so and
 * closes.
 */
public class PermissionCallback implements PermissionRequester.PermissionResultListener {
    private final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        BitmapUtils.showToast(activity, "VIP已开通");
        activity.finish();
    }
}
