/*
 * Binds history records to rows inflated from the history item layout. Each row shows the photo,
 * loaded with Glide from its file path or, when the path is empty, from the record's own image
 * data. It also shows the title and a line giving the width x height in pixels and the time.
 * setData swaps in another list, and taps report the holder's current position to the listener.
 */
package lib.app.core.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.io.File;
import java.util.List;

/**
 * The rows of the history lists: each saved photo with its name, pixel size and time; a tap on a
 * row goes to the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final Context context;
    /**
     * The wildcard type lets a list of any HistoryImageInfo subtype be shown without converting
     * it.
     */
    private List<? extends HistoryImageInfo> items;
    private final ItemClickListener listener;

    public HistoryAdapter(Context context, List<? extends HistoryImageInfo> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setData(List<? extends HistoryImageInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the layout's root params apply
        // while RecyclerView does the attaching itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryImageInfo item = items.get(position);
        // the finished photo: its file, or the bytes kept in the record
        if (TextUtils.isEmpty(item.getFilePath())) {
            Glide.with(context).load(item.getImg()).into(holder.photo);
        } else {
            Glide.with(context).load(new File(item.getFilePath())).into(holder.photo);
        }
        holder.title.setText(item.getTitle());
        // For example, a 295 by 413 photo with time T reads "295x413px  T", with two spaces
        // between the size and the time.
        holder.info.setText(item.getPixelWidth() + "x" + item.getPixelHeight() + "px  " + item.getTime());
        // The position is read at tap time rather than taken from the bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView title;
        final TextView info;

        /**
         * The three views are looked up once per holder, so binding needs no repeated
         * findViewById.
         */
        Holder(View item) {
            super(item);
            photo = item.findViewById(R.id.iv_history);
            title = item.findViewById(R.id.tv_history_title);
            info = item.findViewById(R.id.tv_history_info);
        }
    }
}
