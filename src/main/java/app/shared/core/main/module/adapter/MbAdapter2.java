/*
 * Lists seven named skies for the sky editor. A tap on a free sky selects it and switches the
 * editor to it; a tap on a locked one hands the position to the editor's ad flow and leaves the
 * selection unchanged.
 */
package app.shared.core.main.module.adapter;

import com.vr9.cv62.tvl.aiface.SkyActivity;
import com.vr9.cv62.tvl.aiface.adapter.OptionAdapter;
import com.vr9.cv62.tvl.utils.AdHelper;

/**
 * The seven skies of the sky editor; skies from 3 on are unlocked by a reward video (pref
 * skyAdOver+position).
 */
public class MbAdapter2 extends OptionAdapter {
    private static final String[] SKIES = {"晴空", "蔚蓝", "晚霞", "粉霞", "星夜", "阴云", "紫霞"};
    private static final int FREE = 3;

    public MbAdapter2(SkyActivity activity) {
        super(activity, SKIES.length);
    }

    @Override
    protected String label(int position) {
        // Label and tap use the same AdHelper.isLocked call with FREE and the skyAdOver key, so
        // the padlock shown always matches whether a tap is gated.
        return SKIES[position] + (AdHelper.isLocked(position, FREE, "skyAdOver") ? " 🔒" : "");
    }

    @Override
    protected void choose(int position) {
        SkyActivity sky = (SkyActivity) activity;
        if (AdHelper.isLocked(position, FREE, "skyAdOver")) {
            // Returns before setSelectedPosition, so the old sky stays marked until the ad flow in
            // SkyActivity decides what to select.
            sky.showAdForSky(position);
            return;
        }
        setSelectedPosition(position);
        sky.switchSky(position);
    }
}
