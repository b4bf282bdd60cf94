/*
 * Shows two history lists, certificate photos and editor photos, on one screen, with radio buttons
 * to switch between them. finishCreateView builds a HistoryActivity.HistoryList for each list from
 * its RecyclerView, empty-state TextView, item class and target activity, then initialises both.
 * onResume refreshes both lists each time the fragment returns, so it depends on finishCreateView
 * having created them first.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.DownloadActivity;
import com.vr9.cv62.tvl.DownloadImageActivity;
import com.vr9.cv62.tvl.HistoryActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.rc_history)
    public SwipeRecyclerView rc_history;

    @BindView(R.id.tv_no_history)
    public TextView tv_no_history;

    @BindView(R.id.tv_no_history_image)
    public TextView tv_no_history_image;

    @BindView(R.id.rbt_history_certificate)
    public RadioButton rbt_history_certificate;


    @BindView(R.id.rbt_history_image)
    public RadioButton rbt_history_image;

    @BindView(R.id.rc_history_image)
    public SwipeRecyclerView rc_history_image;
    @BindView(R.id.csl_history)
    public ConstraintLayout csl_history;
    @BindView(R.id.csl_history_image)
    public ConstraintLayout csl_history_image;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    /**
     * The two lists, as HistoryActivity keeps its one: the certificate photos open in
     * DownloadActivity, the editor's photos in DownloadImageActivity.
     */
    public HistoryActivity.HistoryList<HistoryInfo> certificates;
    public HistoryActivity.HistoryList<HistoryImageInfo> images;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Both lists take requireActivity, so this must run while the fragment is attached.
        certificates = new HistoryActivity.HistoryList<>(requireActivity(), rc_history, tv_no_history, HistoryInfo.class,
                DownloadActivity.class);
        images = new HistoryActivity.HistoryList<>(requireActivity(), rc_history_image, tv_no_history_image,
                HistoryImageInfo.class, DownloadImageActivity.class);
        // Each list is initialised here before any onResume refresh reaches it.
        certificates.initView();
        images.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        certificates.onResume();
        images.onResume();
    }


    @OnClick({R.id.rbt_history_certificate, R.id.rbt_history_image})
    public void onViewClicked(View view) {
        // Each button shows its own list and hides the other.
        csl_history.setVisibility(view.getId() == R.id.rbt_history_certificate ? View.VISIBLE : View.GONE);
        csl_history_image.setVisibility(view.getId() == R.id.rbt_history_image ? View.VISIBLE : View.GONE);
    }
}
