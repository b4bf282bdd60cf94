package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BeautyParamBean;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The ID-photo camera's beauty settings, the one the slider sets marked; a tap marks it, then
 * goes to onItemClick.
 */
public class BeautyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<BeautyParamBean> items;
    private final ItemClickListener listener;

    public BeautyAdapter(Context context, List<BeautyParamBean> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void clearSelection() {
        for (BeautyParamBean item : items) {
            item.setSelect(false);
        }
    }

    public void setData(List<BeautyParamBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_tool_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView option = (TextView) holder.itemView;
        option.setText(items.get(position).getTitle());
        option.setSelected(items.get(position).isSelect());
        option.setOnClickListener(v -> {
            int chosen = holder.getAdapterPosition();
            clearSelection();
            items.get(chosen).setSelect(true);
            notifyDataSetChanged();
            listener.onItemClick(chosen);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
