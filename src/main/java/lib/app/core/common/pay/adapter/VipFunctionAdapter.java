/*
 * Feeds an endless strip of icons. The item count is Integer.MAX_VALUE, and the position modulo
 * the icon count picks the icon, so the strip cycles through the same icons. Each item is a 72dp
 * square ImageView.
 */
package lib.app.core.common.pay.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

/**
 * The VIP features' icons, repeated without end for the auto-scrolling strip.
 */
public class VipFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Integer> icons;

    public VipFunctionAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        int side = SizeUtils.dp2px(72);
        icon.setLayoutParams(new ViewGroup.MarginLayoutParams(side, side));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; no extra fields are
        // needed.
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    /**
     * The position wraps around the list; with 3 icons, position 7 shows icons[1].
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(icons.get(position % icons.size()));
    }

    @Override
    public int getItemCount() {
        // The largest int, so that scrolling in practice never reaches an end.
        return Integer.MAX_VALUE;
    }
}
