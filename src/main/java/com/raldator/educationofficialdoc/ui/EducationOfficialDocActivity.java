/*
 * Hosts EducationOfficialDocView in a screen that stays on. It passes the view this activity and
 * the "security" extra, so the view can set up copying and load its lists. The static
 * startActivity puts that extra on the launching Intent.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 英文官文页。
 */
public class EducationOfficialDocActivity extends BFYBaseActivity {

    public EducationOfficialDocView docView;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        BaseActivity.setStatusHeight(findViewById(R.id.iv_screen));
        setBarForBlack();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        docView = findViewById(R.id.educationOfficialDocView);
        // Must come after findViewById. bindActivity also calls loadQuotes, so both lists fill
        // here.
        docView.bindActivity(this, getIntent().getStringExtra("security"));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClick(View view) {
        finish();
    }

    public static void startActivity(Context context, String security){
        Intent intent = new Intent(context,EducationOfficialDocActivity.class);
        intent.putExtra("security",security);
        context.startActivity(intent);
    }
}
