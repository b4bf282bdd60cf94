package com.vr9.cv62.tvl.adapter;

import android.content.Context;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BeautyParamBean;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The ID-photo camera's beauty settings, the one the slider sets marked; a tap marks it, then
 * goes to onItemClick (the filters' list, with names alone).
 */
public class BeautyAdapter extends BackgroundAdapter2 {

    public BeautyAdapter(Context context, List<BeautyParamBean> items, ItemClickListener listener) {
        super(context, items, listener, R.layout.item_photo_tool_option);
    }
}
