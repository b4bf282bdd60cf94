/*
 * Displays a SettingsView configured once the layout is bound. finishCreateView passes it a key
 * string, the round launcher icon, a colour resource, a title text and the shared dependency list.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.deps.DependencyLines;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Everything passed here is fixed: resource ids, literal strings and the static
        // DependencyLines.dependencyLines value.
        settingView.a("YOUR_APP_KEY", R.mipmap.ic_launcher_round,
                R.color.color_ffffff_100, "发丝级抠图换背景", DependencyLines.dependencyLines);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
