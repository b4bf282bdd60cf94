/*
 * Shows group tabs as centred text rows 40dp high. The adapter itself holds the selected index,
 * starting from the constructor's value, and paints that tab orange and the others grey. A tap
 * moves the index, rebinds all tabs and reports the new index to the listener.
 */
package idphoto.editor.app.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.List;

/**
 * The ID-photo editor's tabs of background groups: a tap marks the tab and tells the editor.
 */
public class BackgroundTypeAdapter extends RecyclerView.Adapter<BackgroundTypeAdapter.Holder> {
    private final Context context;
    private final List<CertificateType> types;
    /**
     * An index into types. It is the adapter's only mutable state and is written only by taps.
     */
    private int selected;
    private final ItemClickListener listener;

    public BackgroundTypeAdapter(Context context, List<CertificateType> types, int selected, ItemClickListener listener) {
        this.context = context;
        this.types = types;
        this.selected = selected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        // dp2px keeps the 40dp tab height the same size across screen densities.
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));
        return new Holder(tab);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tab.setText(types.get(position).getTitle());
        holder.tab.setTextColor(position == selected ? 0xfff08a24 : 0xff999999);
        holder.tab.setOnClickListener(v -> {
            // The tapped holder's current adapter position, read at tap time.
            selected = holder.getAdapterPosition();
            // Rebinds every tab, so the previous tab turns grey and the new one turns orange.
            notifyDataSetChanged();
            listener.onItemClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tab;

        Holder(TextView tab) {
            super(tab);
            this.tab = tab;
        }
    }
}
