package app.editor.main.core.matting.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.adapter.OptionAdapter;
import com.vr9.cv62.tvl.utils.ColorPalette;

/**
 * The colour backgrounds of the cut-out editor (ColorPalette's twelve); colour i is background
 * choice i + 1 (choice 0 is the transparent cell before the strip).
 */
public class BackgroundLeftAdapter extends OptionAdapter {

    public BackgroundLeftAdapter(MattingActivity activity, int selected) {
        super(activity, 12);
        setSelectedPosition(selected);
    }

    @Override
    protected String label(int position) {
        return "●";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setTextColor(ColorPalette.getColor(position));
        ((TextView) holder.itemView).setTextSize(24);
    }

    @Override
    protected void choose(int position) {
        setSelectedPosition(position);
        ((MattingActivity) activity).applyBackgroundChoice(position + 1);
    }
}
