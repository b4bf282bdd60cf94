/*
 * Shows a horizontal list of face-merge templates and turns a tap into a merge. Three parallel
 * lists feed each row: thumbnail URLs, names and beans. The URL list also sets the row count. A
 * free template, any template when ads are off, or one already unlocked in this adapter merges at
 * once. Any other template first runs a reward video and then the unlock step, and only after both
 * does it merge.
 */
package app.face.album.core.template.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.FaceActivity;
import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.utils.AdHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The strip of templates under a face merge: thumbnail, name, a VIP badge; the selected one is
 * marked. A tap merges the face into that template (FaceActivity.applyFaceMerge); a VIP template
 * first needs a reward video, then the unlock celebration (FaceActivity.showAdThenReward), once.
 */
public class FaceTemplateAdapter extends RecyclerView.Adapter<FaceTemplateAdapter.Holder> {
    private final Activity activity;
    /**
     * Compared against each bound position to mark the chosen name; -1 from clearSelection matches
     * no row, so nothing is marked.
     */
    private int selectedPosition;
    private final List<String> smallUrls;
    private final List<String> names;
    private final List<PlayBean> playBeans;
    /**
     * Unlocks live only in this adapter instance and are not persisted here, so a newly built
     * adapter starts with every VIP template locked again.
     */
    private final Set<Integer> unlocked = new HashSet<>();

    public FaceTemplateAdapter(Activity activity, int selectedPosition, List<String> smallUrls, List<String> names, List<PlayBean> playBeans) {
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.smallUrls = smallUrls;
        this.names = names;
        this.playBeans = playBeans;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row rather than two, which is enough to move the highlight from the old
        // position to the new one without tracking the old index.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_face_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // names and playBeans are read at the same index as smallUrls, so both must be at least as
        // long as smallUrls or binding throws.
        Glide.with(activity).load(smallUrls.get(position)).into(holder.iv_template);
        holder.tv_name.setText(names.get(position));
        holder.tv_name.setSelected(position == selectedPosition);
        boolean vip = playBeans.get(position).isVip();
        holder.tv_vip.setVisibility(vip ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time instead of capturing the bound position, because the holder may
            // have been rebound or moved since it was bound.
            int at = holder.getAdapterPosition();
            FaceActivity face = (FaceActivity) activity;
            if (!vip || AdHelper.isAdFree() || unlocked.contains(at)) {
                face.applyFaceMerge(at);
                return;
            }
            // The callbacks nest in order: the reward video finishes, then showAdThenReward runs,
            // and only then is the position recorded and merged. Recording it first means a later
            // tap on the same template skips straight to the merge.
            AdHelper.showRewardAd(activity, true, () -> face.showAdThenReward(() -> {
                unlocked.add(at);
                face.applyFaceMerge(at);
            }));
        });
    }

    @Override
    public int getItemCount() {
        return smallUrls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv_template;
        final TextView tv_name;
        final View tv_vip;

        Holder(View itemView) {
            super(itemView);
            iv_template = itemView.findViewById(R.id.iv_template);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_vip = itemView.findViewById(R.id.tv_vip);
        }
    }
}
