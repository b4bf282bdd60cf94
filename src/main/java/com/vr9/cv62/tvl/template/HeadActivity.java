/*
 * Shows the head background picked earlier, using the shared template layout with its photo and
 * save controls hidden. The back button closes the screen.
 */
package com.vr9.cv62.tvl.template;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.PrefsUtils;

/**
 * The head picture's background that the picker chose (pref customHeadBg), shown.
 */
public class HeadActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The background is decoded from the stored file path, scaled down to fit 1080 by 1080, so
        // very large files are not loaded at full size.
        setStatusHeight(findViewById(R.id.iv_screen));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.head_background);
        ((ImageView) findViewById(R.id.iv_template)).setImageBitmap(
                ImageUtils.getBitmap(PrefsUtils.getString("customHeadBg", ""), 1080, 1080));
        // The shared template layout's photo and save controls are hidden, so this screen only
        // displays the background.
        findViewById(R.id.iv_photo).setVisibility(View.GONE);
        findViewById(R.id.iv_save).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
