/*
 * Fills the border-width fragment's seekbar and tv_num from the layout when constructed and sets
 * them back to null in unbind, dropping its own reference to the fragment first.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;

public class CutPicToolForBorderWidthFragment_ViewBinding implements Unbinder {
    public CutPicToolForBorderWidthFragment target;

    @UiThread
    public CutPicToolForBorderWidthFragment_ViewBinding(CutPicToolForBorderWidthFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type.
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutPicToolForBorderWidthFragment target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbar = null;
        target.tv_num = null;
    }
}
