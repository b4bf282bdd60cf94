/*
 * Shows each BackgroundBean as one TextView with its thumbnail above its title. The beans' own
 * select flags are the only selection state. A tap clears every flag, sets the tapped one, redraws
 * the list and then reports the position. setData swaps in a new list, and getSelectedPosition
 * reads the flags back.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The ID-photo camera's filters: thumbnail (originSrc) and name, the chosen one marked; a tap
 * marks it, then goes to onItemClick. (Its beauty settings are BeautyAdapter, one of these in
 * another row layout; the editor's backgrounds are BackgroundAdapter.)
 */
public class BackgroundAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Not final, since setData swaps it; the select flags live in these beans, so they travel with
     * the list.
     */
    private List<? extends BackgroundBean> items;
    private final ItemClickListener listener;
    private final int layout;

    public BackgroundAdapter2(Context context, List<BackgroundBean> items, ItemClickListener listener) {
        this(context, items, listener, R.layout.item_camera_filter);
    }

    /**
     * A subclass may pass its own row layout, but its root must be a TextView, because
     * onBindViewHolder casts itemView to one.
     */
    protected BackgroundAdapter2(Context context, List<? extends BackgroundBean> items, ItemClickListener listener, int layout) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.layout = layout;
    }

    public void clearSelection() {
        for (BackgroundBean item : items) {
            item.setSelect(false);
        }
    }

    public void setData(List<? extends BackgroundBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected index, or 0 when nothing is selected or the list is empty; the
     * caller cannot tell that case from row 0 being chosen.
     */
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView filter = (TextView) holder.itemView;
        filter.setText(items.get(position).getTitle());
        filter.setCompoundDrawablesWithIntrinsicBounds(0, items.get(position).getOriginSrc(), 0, 0);
        filter.setSelected(items.get(position).isSelect());
        filter.setOnClickListener(v -> {
            // The position is read at tap time, because the position given to onBindViewHolder may
            // be stale after the list changes.
            int chosen = holder.getAdapterPosition();
            clearSelection();
            items.get(chosen).setSelect(true);
            // The whole list is redrawn so that the row that lost its mark is refreshed as well as
            // the new one.
            notifyDataSetChanged();
            listener.onItemClick(chosen);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
