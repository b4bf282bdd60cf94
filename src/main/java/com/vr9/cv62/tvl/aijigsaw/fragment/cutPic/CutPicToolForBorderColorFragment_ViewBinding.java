/*
 * Connects the fragment's rv_color field to its view from the layout and clears it again, holding
 * the fragment only between binding and unbind.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForBorderColorFragment_ViewBinding implements Unbinder {
    public CutPicToolForBorderColorFragment target;

    @UiThread
    public CutPicToolForBorderColorFragment_ViewBinding(CutPicToolForBorderColorFragment target, View source) {
        this.target = target;

        // Throws if no view with that id exists or it is not a RecyclerView, so a mismatched
        // layout fails here.
        target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutPicToolForBorderColorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_color = null;
    }
}
