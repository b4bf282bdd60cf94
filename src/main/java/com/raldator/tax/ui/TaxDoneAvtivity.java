/*
 * Final tax screen. It reads the five values the first two screens left in TaxUtil, works out
 * yearly taxable income, applies the progressive bracket table, and shows the tax in whole units
 * as a larger coloured span. Both the back icon and the done button just close the screen after
 * the fast-click guard.
 */
package com.raldator.tax.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.blankj.utilcode.util.SizeUtils;

import lib.feature.tax.util.TaxUtil;

public class TaxDoneAvtivity extends BFYBaseActivity {
    public TextView resultText;//结果text
    /**
     * Set by TaxSecondAvtivity before launch, and used only to decide whether tvSecurity is
     * visible.
     */
    public static String security;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax_done;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        setSwipeBackEnable(false);
        BaseActivity.setStatusHeight(findViewById(R.id.ivNotch));
        resultText = findViewById(R.id.tv_result);

        // Yearly taxable income: monthly salary and monthly deduction times 12, plus the other
        // income, minus donation and a fixed 60000; e.g. salary 10000 gives 120000 - 60000 = 60000.
        float x = TaxUtil.salary * 12 + TaxUtil.remuneration + TaxUtil.royalty - TaxUtil.deduction * 12 - TaxUtil.donation - 60000;  //应纳税所得额
        long y = 0;  //应纳税额

        float percentage = 0;
        // The whole amount is taxed at the bracket's rate less the bracket's quick deduction, and
        // the result is truncated to whole units; e.g. 60000 falls in the 10% bracket and gives
        // 6000 - 2520 = 3480.
        if (x <= 0) {
            // Deductions at or above income give no tax. For example, salary 5000 with nothing
            // else gives 60000 - 60000 = 0.
            y = 0;
        } else if (x <= 36000) {
            percentage = 0.03f;
            y = (long) (x * percentage);
        } else if (x <= 144000) {
            percentage = 0.1f;
            y = (long) (x * percentage - 2520);
        } else if (x <= 300000) {
            percentage = 0.2f;
            y = (long) (x * percentage - 16920);
        } else if (x <= 420000) {
            percentage = 0.25f;
            y = (long) (x * percentage - 31920);
        } else if (x <= 660000) {
            percentage = 0.3f;
            y = (long) (x * percentage - 52920);
        } else if (x <= 960000) {
            percentage = 0.35f;
            y = (long) (x * percentage - 85920);
        } else {
            percentage = 0.45f;
            y = (long) (x * percentage - 181920);
        }
        // Only the number gets the colour and size spans, applied over its full length before it
        // is placed between the two plain pieces of text.
        SpannableString spannableString = new SpannableString(y + "");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_baf1fc_100)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // sp2px converts 36sp to pixels because this AbsoluteSizeSpan constructor takes a size in
        // pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(36.0F)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("预估您2022年度需要缴纳的\n税额为：");
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append("元");
        resultText.setText(spannableStringBuilder);
        findViewById(R.id.ivBack).setOnClickListener(this::onHomeClick);
        findViewById(R.id.tv_done).setOnClickListener(this::onDoneClick);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);
    }

    /**
     * The back icon and the done button behave the same way: they ignore fast repeats, then
     * finish.
     */
    private void onHomeClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        finish();
    }

    private void onDoneClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        finish();
    }
}
