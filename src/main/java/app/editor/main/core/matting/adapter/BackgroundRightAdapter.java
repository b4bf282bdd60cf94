package app.editor.main.core.matting.adapter;

import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.adapter.OptionAdapter;
import com.vr9.cv62.tvl.utils.AdHelper;

/**
 * The scene backgrounds of the cut-out editor: 0 none (transparent), then fifteen scenes; scenes
 * from 6 on are unlocked by a reward video (pref scAdOver+position).
 */
public class BackgroundRightAdapter extends OptionAdapter {
    private static final int FREE = 6;

    public BackgroundRightAdapter(MattingActivity activity, int selected) {
        super(activity, 16);
        setSelectedPosition(selected);
    }

    @Override
    protected String label(int position) {
        return (position == 0 ? "无" : "场景" + position) + (AdHelper.isLocked(position, FREE, "scAdOver") ? " 🔒" : "");
    }

    @Override
    protected void choose(int position) {
        if (AdHelper.isLocked(position, FREE, "scAdOver")) {
            ((MattingActivity) activity).showSceneAd(position);
            return;
        }
        setSelectedPosition(position);
        ((MattingActivity) activity).applyBackgroundChoice(position);
    }
}
