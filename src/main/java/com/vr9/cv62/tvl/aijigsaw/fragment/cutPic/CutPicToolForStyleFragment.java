/*
 * Shows a horizontal list of styles through a StyleAdapter and lets other code clear or set the
 * highlighted style. Both calls go to the adapter, which exists only once finishCreateView has
 * run.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.shared.main.core.jigsaw.adapter.StyleAdapter;

public class CutPicToolForStyleFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_style;
    }

    @BindView(R.id.rl_style)
    public RecyclerView rl_style;
    public StyleAdapter styleAdapter;
    public void clearStyle() {
        // Before finishCreateView builds the adapter this does nothing, so an early call is
        // silently lost.
        if(styleAdapter!=null){
            styleAdapter.clearSelection();
        }
    }

    public void selectStyle(int styleIndex) {
        if(styleAdapter!=null){
            styleAdapter.setSelection(styleIndex);
        }
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_style.setLayoutManager(layoutManager);
        // Kept in a field so clearStyle and selectStyle can reach it later.
        styleAdapter=new StyleAdapter(requireContext());
        rl_style.setAdapter(styleAdapter);
    }
}
