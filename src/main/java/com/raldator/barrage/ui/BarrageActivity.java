/*
 * Collects barrage text and a colour choice, then passes both to BarragingActivity as Intent
 * extras. The static startActivity stores the security code in a static field before launching.
 * init reads that code to show or hide the tvSecurity label, and onDoneClick forwards it again.
 * Tapping the colour image moves colorKey through four values and swaps the preview drawable to
 * match. The done button checks the text, hides the keyboard and starts the display screen.
 */
package com.raldator.barrage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

import shared.feature.barrage.common.ActivityMonitor;

/**
 * 弹幕输入页：只负责收集内容和颜色，真正滚动由 BarragingActivity 完成。
 */
public class BarrageActivity extends BFYBaseActivity {
    public ImageView colorImage;
    /**
     * Holds one of "first", "second", "third" or "four". onColorClick only advances when it equals
     * one of these, and the value is sent as the "color" extra.
     */
    public String colorKey;
    /**
     * Static, so it keeps the value from the most recent startActivity call and is shared by every
     * instance. It is read in init and onDoneClick.
     */
    public static String securityCode;
    public EditText inputText;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_led_input;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.setStatusHeight(findViewById(R.id.ivNotch));
        setBarForBlack();
        init();
        new ActivityMonitor(this).callback = new ActivityMonitor.Callback() {
        };
    }

    @Override
    public void initAnylayerShow() {

    }

    public final void init() {
        colorImage = findViewById(R.id.ivColor);
        inputText = findViewById(R.id.et_text);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_done).setOnClickListener(this::onDoneClick);
        colorKey = "first";
        colorImage.setOnClickListener(this::onColorClick);
        // tvSecurity is hidden when SecurityVerify.securityPackageName returns true for this
        // package and the stored code, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityCode) ? View.GONE : View.VISIBLE);
    }

    /**
     * 输入完成后进入弹幕页，携带文本和颜色参数。
     */
    private void onDoneClick(View view) {
        if (BaseActivity.isFastClick()) return;
        // Trimming first means whitespace-only input such as "   " becomes "" and is rejected with
        // a toast.
        if (inputText.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("请输入弹幕文字。");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the done button's window token, which belongs to this activity's window, so the
        // keyboard opened for et_text closes before the next screen starts.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Intent intent = new Intent();
        intent.setClass(this, BarragingActivity.class);
        intent.putExtra("msg", inputText.getText().toString().trim());
        intent.putExtra("color", colorKey);
        intent.putExtra("security", securityCode);
        startActivity(intent);
    }

    /**
     * 返回。
     */
    private void onBackClick(View view) {
        if (BaseActivity.isFastClick()) return;
        finish();
    }

    /**
     * 切换弹幕颜色。
     */
    public final void onColorClick(View view) {
        // Cycles first→second→third→four→first, and each case sets the drawable that matches the
        // new key. Any other value leaves both the key and the image unchanged.
        switch (colorKey) {
            case "first":
                colorImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_barrage_second));
                colorKey = "second";
                break;
            case "second":
                colorImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_barrage_third));
                colorKey = "third";
                break;
            case "third":
                colorImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_barrage_four));
                colorKey = "four";
                break;
            case "four":
                colorImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_barrage_first));
                colorKey = "first";
                break;

        }
    }

    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, BarrageActivity.class);
        intent.putExtra("security", security);
        // Set before startActivity so the new instance's init already sees it.
        securityCode = security;
        context.startActivity(intent);
    }
}
