/*
 * Shows each string of data as one row of the platform's simple_list_item_1 layout, whose root is
 * a single TextView, which is why onBindViewHolder casts itemView straight to TextView.
 */
package shared.feature.officialdoc.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The proverbs list and the sentences list: each text with its translation.
 */
public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Public and held as given. After it is replaced or changed, the adapter must be notified
     * before the list redraws.
     */
    public List<String> data;

    public QuoteAdapter(Context context, List<String> data, Listener listener) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent but not attached (false), because RecyclerView
        // attaches it itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface Listener {
    }
}
