/*
 * Shows one swatch per palette colour with a check mark on the chosen one. A tap records the
 * choice, redraws the marks and posts EventMessage(2, position) on EventBus for whoever listens.
 */
package app.shared.main.core.jigsaw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vr9.cv62.tvl.utils.ColorPalette;
import com.vr9.cv62.tvl.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The border colours (ColorPalette's twelve); a tap posts EventMessage(2, index).
 */
public class ColorAdapter extends ToolItemAdapter {
    /**
     * Fixed at twelve, so positions 0 to 11 are passed to ColorPalette.getColor.
     */
    private static final int COLORS = 12;

    public ColorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return COLORS;
    }

    @Override
    void bind(TextView item, int position) {
        item.setBackgroundColor(ColorPalette.getColor(position));
        item.setText(position == selection ? "✓" : "");
    }

    @Override
    void onItemClick(int position) {
        // The selection is set before the redraw so the rebind moves the check mark; the event is
        // posted after it.
        selection = position;
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventMessage(2, position));
    }
}
