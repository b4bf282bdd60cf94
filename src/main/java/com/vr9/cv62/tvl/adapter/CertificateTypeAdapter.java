/*
 * Binds each certificate type's title into one tab view and keeps a single selected index,
 * starting at 0. A tap moves the mark by rebinding every row, then reports the same index to the
 * listener, first as a selection and then as a click.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The certificate types as tabs, the chosen one marked (the first at the start). A tap chooses
 * the type: onButtonClick (its selection) and onItemClick (its click).
 */
public class CertificateTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CertificateType> types;
    private final ItemClickListener listener;
    /**
     * Index of the marked tab; it is not range-checked, so an index past the list marks no tab.
     */
    private int selectedPosition;

    public CertificateTypeAdapter(Context context, List<CertificateType> types, ItemClickListener listener) {
        this.context = context;
        this.types = types;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass, and the inflated root must be a TextView
        // because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_tool_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(types.get(position).getTitle());
        tab.setSelected(position == selectedPosition);
        tab.setOnClickListener(v -> {
            // Read at tap time, not taken from position, so the index stays right after the list
            // is rebound.
            int chosen = holder.getAdapterPosition();
            setSelectedPosition(chosen);
            listener.onButtonClick(chosen);
            listener.onItemClick(chosen);
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
