package com.vr9.cv62.tvl.aiface.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

/**
 * A strip of the editors' options (skies, crop ratios, filters): one label each, the selected one
 * marked, a tap handed to the editor. Locked options carry a lock until a reward video unlocks them.
 */
public abstract class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    private final int count;
    private int selectedPosition;

    protected OptionAdapter(Activity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected abstract String label(int position);

    /** What a tap on the option does in the editor. */
    protected abstract void choose(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_tool_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView option = (TextView) holder.itemView;
        option.setText(label(position));
        option.setSelected(position == selectedPosition);
        option.setOnClickListener(v -> choose(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
