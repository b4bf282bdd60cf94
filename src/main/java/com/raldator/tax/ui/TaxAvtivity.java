/*
 * First of three tax screens. It takes the monthly salary, which is required, plus remuneration
 * and royalty, which are optional, checks that each filled field is numeric, and stores the values
 * in TaxUtil's static fields for the later screens. The security string set by startActivity is
 * kept in a static field and decides whether the tvSecurity view shows. It is handed on to
 * TaxSecondAvtivity both as an intent extra and by setting that class's static field directly.
 * Back goes through TaxUtil.goBack rather than a plain finish.
 */
package com.raldator.tax.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import lib.feature.tax.util.TaxUtil;

public class TaxAvtivity extends BFYBaseActivity {
    public EditText salaryInput;//月薪
    public EditText remunerationInput;//稿酬
    public EditText royaltyInput;//特许权使用费
    public TextView nextButton;//下一步
    /**
     * Static so that the value set in startActivity is there when initBaseView runs. It is read
     * from here, not from the intent extra.
     */
    public static String security;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax;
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
        salaryInput = findViewById(R.id.et_salary);
        remunerationInput = findViewById(R.id.et_remuneration);
        royaltyInput = findViewById(R.id.et_royalty);
        nextButton = findViewById(R.id.tv_next);
        salaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The next button's background only signals whether salary has text. The click
                // handler still validates the input on its own.
                if (charSequence.length() > 0) {
                    nextButton.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.mipmap.bg_tax_next));
                } else {
                    nextButton.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.mipmap.bg_tax_next_no));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        nextButton.setOnClickListener(this::onNextClick);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        // tvSecurity is hidden when SecurityVerify accepts this package name against the security
        // string, and shown otherwise.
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
        TaxUtil.goBack(this, security);
    }

    /**
     * Sets the static field before launching, so the new screen sees the value even though it
     * never reads the extra.
     */
    public static void startActivity(Context context, String packageAndName) {
        Intent intent = new Intent(context, TaxAvtivity.class);
        intent.putExtra("security", packageAndName);
        security = packageAndName;
        context.startActivity(intent);
    }

    /**
     * Validation stops at the first bad field and shows a toast. Salary must be non-empty and pass
     * either isDigitsOnly or TaxUtil.isNumber. Remuneration and royalty are checked only when
     * filled. Values are parsed only after every check passes.
     */
    public final void onNextClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (salaryInput.getText().length() > 0) {
            if (TextUtils.isDigitsOnly(salaryInput.getText()) || TaxUtil.isNumber(salaryInput.getText().toString())) {
                if (remunerationInput.length() > 0) {
                    if (!TextUtils.isDigitsOnly(remunerationInput.getText()) && !TaxUtil.isNumber(remunerationInput.getText().toString())) {
                        ToastUtils.showShort("【稿酬】格式输入有误，请重新输入");
                        return;
                    }
                }
                if (royaltyInput.length() > 0) {
                    if (!TextUtils.isDigitsOnly(royaltyInput.getText()) && !TaxUtil.isNumber(royaltyInput.getText().toString())) {
                        ToastUtils.showShort("【特许权使用费】格式输入有误，请重新输入");
                        return;
                    }
                }
            } else {
                ToastUtils.showShort("【月薪】格式输入有误，请重新输入");
                return;
            }
        } else {
            ToastUtils.showShort("请输入【月薪】");
            return;
        }

        // Empty optional fields are stored as 0, so TaxDoneAvtivity can add all three without
        // checks. For example, salary 10000 with nothing else stores 10000, 0 and 0.
        TaxUtil.salary = Float.parseFloat(salaryInput.getText().toString());
        if (remunerationInput.getText().toString().length() > 0) {
            TaxUtil.remuneration = Float.parseFloat(remunerationInput.getText().toString());
        } else {
            TaxUtil.remuneration = 0;
        }
        if (royaltyInput.getText().toString().length() > 0) {
            TaxUtil.royalty = Float.parseFloat(royaltyInput.getText().toString());
        } else {
            TaxUtil.royalty = 0;
        }
        String security = TaxAvtivity.security;
        Intent intent = new Intent(this, TaxSecondAvtivity.class);
        intent.putExtra("security", security);
        TaxSecondAvtivity.security = security;
        startActivity(intent);
        // Finishing removes this screen from the back stack once the next one has started.
        finish();
    }
}
