/*
 * Lists the ten nine-grid layouts by name for CutPicActivity. A free layout is selected and
 * announced on EventBus as EventMessage(0, position). A locked one shows a "看视频" line and is
 * passed to CutPicActivity.unlockTemplate without changing the selection. setSelection marks a
 * layout without posting anything, unlike a tap.
 */
package app.shared.main.core.jigsaw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The nine-grid templates (CutPicActivity.selectTemplate's positions); the last three are locked
 * until their reward video. A tap on a free one posts EventMessage(0, position).
 */
public class StyleAdapter extends ToolItemAdapter {
    /**
     * Ten names, so positions 0 to 9; the position, not the name, is what the event carries.
     */
    private static final String[] NAMES = {"3×3", "1×3", "1×2", "圆形3×3", "2×2", "圆形1×3", "2×3", "圆形2×3", "圆形1×2", "圆形2×2"};
    /**
     * Passed to AdHelper.isLocked with the jigsawAdOver key both when labelling and on a tap, so a
     * row's label and its tap behaviour agree.
     */
    private static final int FIRST_LOCKED = 7;

    public StyleAdapter(Context context) {
        super(context);
    }

    /**
     * Only marks and redraws; the layout itself changes only through the EventBus post in
     * onItemClick or the caller's own action.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    @Override
    void bind(TextView item, int position) {
        item.setText(AdHelper.isLocked(position, FIRST_LOCKED, "jigsawAdOver") ? NAMES[position] + "\n看视频" : NAMES[position]);
    }

    @Override
    void onItemClick(int position) {
        if (AdHelper.isLocked(position, FIRST_LOCKED, "jigsawAdOver")) {
            ((CutPicActivity) context).unlockTemplate(position);
            // Returns before setSelection, so a locked tap never moves the mark or posts the
            // event.
            return;
        }
        setSelection(position);
        EventBus.getDefault().post(new EventMessage(0, position));
    }
}
