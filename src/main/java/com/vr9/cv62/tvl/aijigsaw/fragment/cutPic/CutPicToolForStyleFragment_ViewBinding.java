/*
 * Binds the style fragment's rl_style RecyclerView from the layout and later nulls it, keeping the
 * fragment only until unbind.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForStyleFragment_ViewBinding implements Unbinder {
    public CutPicToolForStyleFragment target;

    @UiThread
    public CutPicToolForStyleFragment_ViewBinding(CutPicToolForStyleFragment target, View source) {
        this.target = target;

        // Fails at once with an exception if the layout has no rl_style or it is not a
        // RecyclerView.
        target.rl_style = Utils.findRequiredViewAsType(source, R.id.rl_style, "field 'rl_style'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutPicToolForStyleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so a repeat call hits the exception above.
        this.target = null;

        target.rl_style = null;
    }
}
