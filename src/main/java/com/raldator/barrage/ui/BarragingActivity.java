/*
 * Shows the received text as a horizontally scrolling line in a landscape, full-screen window that
 * keeps the screen on. initBaseView puts the "msg" text into a one-item list and passes it, with
 * the "color" extra, to BarrageAdapter. It then starts a main-looper Handler loop: message 0
 * scrolls the RecyclerView and reposts itself every 10 ms. onDestroy clears the handler queue,
 * which ends that loop. bindWidthToContent sizes the notch spacer from the reported cutout.
 */
package com.raldator.barrage.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.SizeUtils;

import shared.feature.barrage.common.BarrageAdapter;
import shared.notch.core.NotchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕展示页：横屏全屏滚动显示输入的文字。
 */
public class BarragingActivity extends BFYBaseActivity {
    public RecyclerView noticeList;
    public List<String> messages;
    public String color;
    public ImageView backImage;
    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_led;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Width is applied later, inside the notch callback, not at this point.
        bindWidthToContent(this, findViewById(R.id.ivNotch));
        backImage = findViewById(R.id.ivBack);
        noticeList = findViewById(R.id.user_notice);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        String msg = bundle.getString("msg");
        messages = new ArrayList<>();
        // Appends one trailing space to the text before it goes to the adapter.
        messages.add(msg+" ");
        color = bundle.getString("color");
        BarrageAdapter noticeAdapter = new BarrageAdapter();
        //传入数据
        noticeAdapter.messages = messages;
        noticeAdapter.color = color;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        noticeList.setLayoutManager(layoutManager);
        noticeList.setAdapter(noticeAdapter);
        noticeAdapter.notifyDataSetChanged();
        //开始滚动
        handler.sendEmptyMessageDelayed(0, 1000 / 100);
        handler.sendEmptyMessageDelayed(1, 1000 / 100);
        handler.sendEmptyMessageDelayed(2, 1000 / 1);
        //全屏并保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages stops the self-reposting loop, so no scroll runs
        // against the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 用 Handler 驱动 RecyclerView 滚动。
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                // Each tick scrolls horizontally by getScrollX() + 8 pixels and vertically by
                // getScrollY(). Reposting at 10 ms gives up to 100 ticks a second.
                noticeList.scrollBy(noticeList.getScrollX() + 8, noticeList.getScrollY());
                handler.sendEmptyMessageDelayed(0, 1000 / 100);
            } else if (what == 1) {
                handler.sendEmptyMessageDelayed(1, 1000 / 20);
            }
        }
    };

    public static void bindWidthToContent(Activity activity, View target) {
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().requestNotchInfo(activity, notchInfo -> {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Width becomes the right edge of the first cutout rectangle, so a rect ending at x =
            // 540 gives a 540 px spacer. With no notch or an empty rect list, it falls back to 10
            // dp converted to pixels.
            if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                layoutParams.width = notchInfo.notchRects.get(0).right;
            } else {
                layoutParams.width = SizeUtils.dp2px(10.0F);
            }
            target.setLayoutParams(layoutParams);
        });
    }
}
