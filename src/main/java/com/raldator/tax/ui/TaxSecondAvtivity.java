/*
 * Second tax screen. It collects the optional monthly deduction and the donation, checks that any
 * filled field is numeric, and stores both in TaxUtil, with blanks stored as 0. It then opens
 * TaxDoneAvtivity, passes the security string on in the same two ways the first screen does, and
 * finishes.
 */
package com.raldator.tax.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import lib.feature.tax.util.TaxUtil;

public class TaxSecondAvtivity extends BFYBaseActivity {
    public EditText deductInput;//每月合计扣除
    public EditText donationInput;//捐赠
    /**
     * Filled in by TaxAvtivity before launch and read from here, not from the intent.
     */
    public static String security;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax_second;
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
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
        deductInput = findViewById(R.id.et_deduct);
        donationInput = findViewById(R.id.et_donation);
        findViewById(R.id.tv_next).setOnClickListener(this::onNextClick);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);
    }

    private void onBackClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        TaxUtil.goBack(this, security);
    }

    @Override
    public void onBackPressed() {
        // System back and the back icon both go through TaxUtil.goBack, but only the icon has the
        // fast-click guard.
        TaxUtil.goBack(this, security);
    }

    public final void onNextClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        // Both fields are optional. Each is validated only when filled, and the first invalid one
        // stops the flow with a toast.
        if (deductInput.length() > 0) {
            if (!TextUtils.isDigitsOnly(deductInput.getText()) && !TaxUtil.isNumber(deductInput.getText().toString())) {
                ToastUtils.showShort("【每月合计扣除】格式输入有误，请重新输入");
                return;
            }
        }
        if (donationInput.length() > 0) {
            if (!TextUtils.isDigitsOnly(donationInput.getText()) && !TaxUtil.isNumber(donationInput.getText().toString())) {
                ToastUtils.showShort("【捐赠】格式输入有误，请重新输入");
                return;
            }
        }
        if (deductInput.getText().toString().length() > 0) {
            // Deduction is a monthly figure that TaxDoneAvtivity multiplies by 12, while donation
            // is subtracted once. For example, 1000 deducted monthly removes 12000 a year.
            TaxUtil.deduction = Float.parseFloat(deductInput.getText().toString());
        } else {
            TaxUtil.deduction = 0;
        }
        if (donationInput.getText().toString().length() > 0) {
            TaxUtil.donation = Float.parseFloat(donationInput.getText().toString());
        } else {
            TaxUtil.donation = 0;
        }
        String security = TaxSecondAvtivity.security;
        Intent intent = new Intent(this, TaxDoneAvtivity.class);
        intent.putExtra("security", security);
        // The static field is set before startActivity so that TaxDoneAvtivity sees it during
        // initBaseView.
        TaxDoneAvtivity.security = security;
        startActivity(intent);
        finish();
    }
}
