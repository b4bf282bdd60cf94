/*
 * Rows are rebuilt from the current list on every bind, and their views are looked up by id each
 * time. setData replaces the list and rebinds everything, and a null list counts as empty. Both
 * click handlers read the adapter position at tap time, so they follow list changes.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The ID-photo sizes of one certificate type: name, print size and pixels. A tap on a row goes to
 * onItemClick; in modes 1 and 2 (the size lists) a row also carries the "make now" button,
 * onButtonClick; mode 0 is a plain list to pick from.
 */
public class SizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<CertificateType.ItemsBean> items;
    private final ItemClickListener listener;
    private final int mode;

    public SizeAdapter(Context context, List<CertificateType.ItemsBean> items, ItemClickListener listener, int mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    public void setData(List<CertificateType.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_size, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CertificateType.ItemsBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_size_title)).setText(item.getItemTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_size_detail)).setText(item.getPrintWidth() + "x" + item.getPrintHeight()
                + "mm | " + item.getPixelWidth() + "x" + item.getPixelHeight() + "px");
        View make = holder.itemView.findViewById(R.id.tv_size_make);
        // Only mode 0 hides the make button; any other mode value shows it, as 1 and 2 do.
        make.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        // The handler is set even when the button is hidden, and a GONE view receives no taps.
        make.setOnClickListener(v -> listener.onButtonClick(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs against it.
        return items == null ? 0 : items.size();
    }
}
