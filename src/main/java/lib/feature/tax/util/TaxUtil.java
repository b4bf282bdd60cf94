package lib.feature.tax.util;

import android.app.Activity;

import com.raldator.tax.ui.TaxAvtivity;
import com.raldator.tax.ui.TaxSecondAvtivity;

/**
 * The tax calculator's values, carried from step to step, and its input checks.
 */
public class TaxUtil {
    public static float salary;//月薪
    public static float remuneration;//稿酬
    public static float royalty;//特许权使用费
    public static float deduction;//每月合计扣除
    public static float donation;//捐赠

    /**
     * A plain decimal number such as 1234.5.
     */
    public static boolean isNumber(String text) {
        return text.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Each step finishes itself when it opens the next, so going back from the second step opens
     * the first again; from the first it leaves the calculator.
     */
    public static void goBack(Activity activity, String security) {
        if (activity instanceof TaxSecondAvtivity) {
            TaxAvtivity.startActivity(activity, security);
        }
        activity.finish();
    }
}
