/*
 * Loads a saved HistoryInfo record for a detail screen and handles the screen's button clicks.
 * initView reads a "time" string and a "type" int from the launching intent, then asks LitePal for
 * HistoryInfo rows whose currentTime column equals that time. Butter Knife fills the @BindView
 * fields, and @OnClick routes the back and layout buttons to onViewClicked.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import java.util.List;

import org.litepal.LitePal;

public class PhotoDetailActivity extends BaseActivity{

    @BindView(R.id.iv_photo_detail)
    public ImageView iv_photo_detail;
    @BindView(R.id.iv_paiban)
    public ImageView iv_paiban;
    @BindView(R.id.tv_edit_title)
    public TextView tv_edit_title;
    @BindView(R.id.iv_print_paiban)
    public ImageView iv_print_paiban;

    @Override
    public int getLayout() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String time = getIntent().getStringExtra("time");
        // Defaults to 0 when the intent carries no "type" extra.
        int type = getIntent().getIntExtra("type", 0);

        List<HistoryInfo> byTime = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
        // Only the first match is used when several rows share the same time. An empty result
        // skips the block.
        if (byTime.size() != 0) {
            HistoryInfo historyInfo = byTime.get(0);


        }


    }

    @OnClick({R.id.iv_edit_back, R.id.iv_paiban, R.id.iv_print_paiban})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.iv_paiban:
            // Both layout buttons share this branch.
            case R.id.iv_print_paiban:

                break;
        }
    }

}
