/*
 * Shows a horizontally scrolling row of colour swatches for the border tool, filled by a
 * ColorAdapter built on the fragment's context; no selection handling is wired here.
 */
package com.vr9.cv62.tvl.aijigsaw.fragment.cutPic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.shared.main.core.jigsaw.adapter.ColorAdapter;

public class CutPicToolForBorderColorFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_color;
    }
    @BindView(R.id.rv_color)
    public RecyclerView rv_color;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // rv_color must already be bound, since it is used directly; the horizontal manager lays
        // the items out in one sideways row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_color.setLayoutManager(layoutManager);
        ColorAdapter colorAdapter=new ColorAdapter(requireContext());
        rv_color.setAdapter(colorAdapter);
    }
}
