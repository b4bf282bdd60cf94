/*
 * Shows a static notice screen from its layout; the back icon closes it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

public class AboutNoticeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_notice;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back is the only ID bound to this handler, so no other view reaches the switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
