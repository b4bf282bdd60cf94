/*
 * Wires the filter fragment's four views, rl_filter, seekbar, tv_num and ll_seekbar, from the
 * layout when constructed, and clears them in unbind so the fragment no longer holds them.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.temPuzzle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;

public class TemPuzzleToolForFilterFragment_ViewBinding implements Unbinder {
    public TemPuzzleToolForFilterFragment target;

    @UiThread
    public TemPuzzleToolForFilterFragment_ViewBinding(TemPuzzleToolForFilterFragment target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view is of another type, so all four must
        // exist in the layout the fragment uses.
        target.rl_filter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rl_filter'", RecyclerView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TemPuzzleToolForFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, and a second unbind throws.
        this.target = null;

        target.rl_filter = null;
        target.seekbar = null;
        target.tv_num = null;
        target.ll_seekbar = null;
    }
}
