/*
 * Drives the filter tool: a horizontal FilterAdapter list picks a filter index and a seek bar sets
 * its strength. Both paths store filterIndex and progress, post them on the default EventBus as an
 * EventMessage of type 3, and refresh the label and bar visibility. Picking a filter resets
 * strength to 90.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.temPuzzle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.shared.main.core.jigsaw.adapter.FilterAdapter;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeChangeListener;
import com.vr9.cv62.tvl.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class TemPuzzleToolForFilterFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tem_puzzle_tool_for_filter;
    }

    @BindView(R.id.rl_filter)
    public RecyclerView rl_filter;
    /**
     * Null until finishCreateView runs, so clearFilter and selectFilter do nothing before then.
     */
    public FilterAdapter filterAdapter;

    public void clearFilter() {
        if(filterAdapter!=null){
            filterAdapter.clearSelection();
        }
    }
    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;
    @BindView(R.id.ll_seekbar)
    public LinearLayout ll_seekbar;

    @BindView(R.id.tv_num)
    public TextView tv_num;
    public int filterIndex;
    public int progress;

    @SuppressLint("SetTextI18n")
    public final void refreshProgressView() {
        // Shows the stored progress, not the bar's own value, so progress must be updated before
        // calling this.
        tv_num.setText(progress + "");
        // the strength bar is hidden while no filter (index 0) is chosen
        ll_seekbar.setVisibility((filterIndex == 0) ? View.INVISIBLE : View.VISIBLE);
    }

    public void selectFilter(int filterIndex) {
        if (filterAdapter != null) {
            filterAdapter.setSelection(filterIndex);
        }
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Defaults are set before the list and bar are set up because the listeners and the final
        // refresh read them.
        filterIndex = 0;
        progress = 50;
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_filter.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(requireContext(), filterIndex -> {
            this.filterIndex = filterIndex;
            // Picking a filter, say index 4, overwrites any earlier strength: the message is
            // "4,90", then the bar and label move to 90.
            progress = 90;
            // event type 3 carries "filterIndex,progress"
            EventBus.getDefault().post(new EventMessage(3, this.filterIndex + "," + progress));
            seekbar.setProgress(progress);
            refreshProgressView();
        });
        rl_filter.setAdapter(filterAdapter);
        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb counts and the fraction is dropped; with filter 2 chosen,
                // 63.8 posts "2,63".
                progress = (int) leftValue;
                EventBus.getDefault().post(new EventMessage(3, filterIndex + "," + progress));
                refreshProgressView();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Puts the bar at 50 and shows "50" with the strength row hidden, since filterIndex is
        // still 0.
        seekbar.setProgress(progress);
        refreshProgressView();
    }
}
