/*
 * Builds one pager page per template item, capped at maxItems pages. Each bind sizes the picture
 * to the fixed width, loads it with Glide and wires two buttons. "Use" reports the current
 * position to the listener, and "share" snapshots the picture view as a bitmap for
 * TemplateDetailActivity. The item list can be swapped with setItems, but the pager is only told
 * of the change when the caller notifies it.
 */
package app.shared.core.base.template.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateTestItem;

import java.util.List;

/**
 * The pages of the template pager: the template's picture at the given width, its name, "use it"
 * (the listener) and share (TemplateDetailActivity.saveBitmap of the picture); at most maxItems
 * pages.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
    private final Activity activity;
    /**
     * Not final so setItems can replace it; replacing it does not call notify, so the caller must
     * refresh the adapter afterwards.
     */
    private List<TemplateTestItem> items;
    private final int width;
    private final int maxItems;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public TemplateAdapter(Activity activity, List<TemplateTestItem> items, int width, int maxItems, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.width = width;
        this.maxItems = maxItems;
        this.listener = listener;
    }

    public void setItems(List<TemplateTestItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TemplateData template = items.get(position).getNormalVideo();
        ViewGroup.LayoutParams params = holder.iv_template.getLayoutParams();
        // Set on every bind because holders are recycled; every page's picture gets the same
        // width, whatever its source size.
        params.width = width;
        holder.iv_template.setLayoutParams(params);
        Glide.with(activity).load(template.getUrl()).into(holder.iv_template);
        holder.tv_name.setText(template.getName());
        // Position is taken when the button is pressed, so a recycled or shifted holder still
        // reports the page it now shows.
        holder.tv_use.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
        holder.tv_share.setOnClickListener(v ->
                ((TemplateDetailActivity) activity).saveBitmap(ImageUtils.view2Bitmap(holder.iv_template)));
    }

    @Override
    public int getItemCount() {
        // Caps the page count: 10 items with maxItems 6 give 6 pages, and 3 items with maxItems 6
        // give 3.
        return Math.min(items.size(), maxItems);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv_template;
        final TextView tv_name;
        final View tv_use;
        final View tv_share;

        Holder(View itemView) {
            super(itemView);
            iv_template = itemView.findViewById(R.id.iv_template);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_use = itemView.findViewById(R.id.tv_use);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }
}
