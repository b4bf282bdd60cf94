/*
 * Lets the user pick a border width with a seek bar: each range change is truncated to an int,
 * shown in tv_num and posted on the default EventBus as an EventMessage of type 1. The bar starts
 * at 2.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.vr9.cv62.tvl.aijigsaw.view.range.RangeChangeListener;
import com.vr9.cv62.tvl.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class CutPicToolForBorderWidthFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_width;
    }
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;
    @SuppressLint("SetTextI18n")
    public final void showNum(int tv_num) {
        this.tv_num.setText(tv_num+"");
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb is read; the cast drops the fraction, so 3.7 becomes width
                // 3.
                int donateValue= (int) leftValue;
                // event type 1 carries the new border width
                EventBus.getDefault().post(new EventMessage(1, Integer.valueOf(donateValue)));
                showNum(donateValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // The starting width is set on the bar and also written to the label directly, so both
        // show 2.
        seekbar.setProgress(2.0F);
        showNum(2);
    }
}
