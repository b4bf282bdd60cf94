package app.shared.main.core.jigsaw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.FilterProcessor;

/**
 * The filters (FilterProcessor's, 0 the original); 5 to 8 are locked until their reward video
 * (the key filterAdOver is shared with the other editors). A free one is chosen on a tap.
 */
public class FilterAdapter extends ToolItemAdapter {
    private static final int FILTERS = 9;
    private static final int FIRST_LOCKED = 5;
    private final OnFilterSelectListener listener;

    public interface OnFilterSelectListener {
        void onFilterSelect(int filterIndex);
    }

    public FilterAdapter(Context context, OnFilterSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Chooses the filter, as a tap on it does. */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
        listener.onFilterSelect(position);
    }

    @Override
    public int getItemCount() {
        return FILTERS;
    }

    @Override
    void bind(TextView item, int position) {
        String name = FilterProcessor.getFilterName(position);
        item.setText(AdHelper.isLocked(position, FIRST_LOCKED, "filterAdOver") ? name + "\n看视频" : name);
    }

    @Override
    void onItemClick(int position) {
        if (AdHelper.isLocked(position, FIRST_LOCKED, "filterAdOver")) {
            ((CutPicActivity) context).applyFilterAfterAd(position);
        } else {
            setSelection(position);
        }
    }
}
