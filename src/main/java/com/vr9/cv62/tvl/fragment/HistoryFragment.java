package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.vr9.cv62.tvl.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * All fields are filled by HistoryFragment_ViewBinding. Each is a required view, so a layout
 * missing any of these ids fails at bind time.
 */
public class HistoryFragment extends BFYBaseFragment {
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
     * Both radio buttons send their clicks to this one method.
     */
    @OnClick({R.id.rbt_history_certificate, R.id.rbt_history_image})
    public void onViewClicked(View view) {
        throw null;
    }
}
