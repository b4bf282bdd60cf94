/*
 * Base adapter for the nine-grid tool rows. It inflates one TextView per item, marks the row whose
 * position equals selection, lets the subclass fill the text in bind and routes taps to the
 * subclass's onItemClick. Subclasses write selection directly and call notify themselves, so the
 * base only reads it when binding.
 */
package app.shared.main.core.jigsaw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

/**
 * What the nine-grid tool lists share: a row of square items, one of them chosen, a tap on one
 * handed to onItemClick.
 */
public abstract class ToolItemAdapter extends RecyclerView.Adapter<ToolItemAdapter.Holder> {
    public final Context context;
    /**
     * Public and written by subclasses; it starts at 0, Java's default, so the first row shows as
     * chosen until changed, and -1 marks none.
     */
    public int selection;

    /**
     * Package-private, so only adapters in this package can extend this class.
     */
    ToolItemAdapter(Context context) {
        this.context = context;
    }

    public void clearSelection() {
        selection = -1;
        notifyDataSetChanged();
    }

    abstract void bind(TextView item, int position);

    abstract void onItemClick(int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cut_pic_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView item = (TextView) holder.itemView;
        // Applied before bind, so a subclass that sets selected state or text of its own in bind
        // overrides it.
        item.setSelected(position == selection);
        bind(item, position);
        // The position is read when tapped rather than captured at bind, since recycled holders
        // may show a different row by then.
        item.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
