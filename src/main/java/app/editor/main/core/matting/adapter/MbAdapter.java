package app.editor.main.core.matting.adapter;

import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.adapter.OptionAdapter;
import com.vr9.cv62.tvl.utils.AdHelper;

/**
 * The templates of the cut-out editor (a background and a foreground over the person): 0 none,
 * then nine; templates from 4 on are unlocked by a reward video (pref mbAdOver+position).
 */
public class MbAdapter extends OptionAdapter {
    private static final int FREE = 4;

    public MbAdapter(MattingActivity activity) {
        super(activity, 10);
    }

    @Override
    protected String label(int position) {
        return (position == 0 ? "无" : "模板" + position) + (AdHelper.isLocked(position, FREE, "mbAdOver") ? " 🔒" : "");
    }

    @Override
    protected void choose(int position) {
        if (AdHelper.isLocked(position, FREE, "mbAdOver")) {
            ((MattingActivity) activity).showMbAd(position);
            return;
        }
        setSelectedPosition(position);
        ((MattingActivity) activity).setBackground(position);
    }
}
