package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the maker's billing SDK (com.raldator.zh.bafenyipaylib, not served): no payment
 * service is here, so no order is placed and every payment fails, which a toast says; the success
 * callback never runs and nothing is unlocked.
 */
public class PayUtil {

    public interface PaySuccessCallback {
        void onPaySuccess();
    }

    /** The goods of the next order (its id and name); no order is placed. */
    public static void setGoodInfo(String id, String name) {
    }

    public static void pay(Activity activity, String price, PaySuccessCallback callback) {
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
    }
}
