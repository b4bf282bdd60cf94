/*
 * Shows the settings fragment under a bar whose back button closes the screen and whose about row
 * opens AboutActivity.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.SettingFragment;

/**
 * Settings, from the Home tab's icon: the settings fragment, and the way on to "about".
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_setting_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        // Added only on a fresh start: after recreation, the fragment manager restores the
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_setting, new SettingFragment()).commitNow();
        }
    }
}
