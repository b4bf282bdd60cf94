/*
 * Shows background choices as a 48dp thumbnail above a 12sp name, with each item built in code.
 * The selection lives in each BackgroundBean's select flag. A tap sets the flag on the tapped bean
 * alone, rebinds every row, then reports the position to the listener, so the listener already
 * sees the new selection. setData swaps in another list and redraws.
 */
package idphoto.editor.app.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ID-photo editor's backgrounds of one group: thumbnail and name; a tap chooses the background
 * (framed) and tells the editor.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    private final Context context;
    /**
     * Not final, because setData replaces it. The adapter reads and writes the beans' select flags
     * in place.
     */
    private List<BackgroundBean> items;
    private final ItemClickListener listener;

    public BackgroundAdapter(Context context, ArrayList<BackgroundBean> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Shows another group. */
    public void setData(List<BackgroundBean> items) {
        this.items = items;
        // A full refresh, because the whole list has changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int side = SizeUtils.dp2px(48);
        item.addView(icon, new LinearLayout.LayoutParams(side, side));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(12);
        item.addView(name);
        return new Holder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BackgroundBean bean = items.get(position);
        // A selected item gets 3dp of padding, so its orange background shows as a frame around
        // the image. Other items get no padding.
        int frame = bean.isSelect() ? SizeUtils.dp2px(3) : 0;
        holder.icon.setPadding(frame, frame, frame, frame);
        // Colour 0 is fully transparent, which clears any frame left on a recycled holder.
        holder.icon.setBackgroundColor(bean.isSelect() ? 0xfff08a24 : 0);
        // The bean's color value is used as a drawable resource id for the thumbnail.
        holder.icon.setImageResource(bean.getColor());
        holder.name.setText(bean.getTitle());
        holder.name.setTextColor(bean.isSelect() ? 0xfff08a24 : 0xff333333);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is read at tap time, because the position it was bound
            // at may since have shifted.
            int tapped = holder.getAdapterPosition();
            // Every other flag is cleared, so only one bean stays selected; for example, tapping
            // row 2 of 4 leaves only items[2] selected.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(i == tapped);
            }
            notifyDataSetChanged();
            // Called after the refresh, once the flags are already updated.
            listener.onItemClick(tapped);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout item, ImageView icon, TextView name) {
            super(item);
            this.icon = icon;
            this.name = name;
        }
    }
}
