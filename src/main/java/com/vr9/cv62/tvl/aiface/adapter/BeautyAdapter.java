/*
 * Supplies the filter strip's labels and tap handling for the two editor screens, on top of
 * OptionAdapter's labelled, selectable rows. A tap checks the lock first: a locked filter sends
 * the editor to its ad flow and leaves the selection as it was, while an unlocked one becomes
 * selected and is applied.
 */
package com.vr9.cv62.tvl.aiface.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.SkyActivity;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.FilterProcessor;

/**
 * The filters of the editors (FilterProcessor's, 0 the original); filters from 5 on are unlocked
 * by a reward video (pref filterAdOver+position, shared by the editors).
 */
public class BeautyAdapter extends OptionAdapter {
    /**
     * Passed with the same pref prefix in both label and choose, so the lock mark and what a tap
     * does always agree.
     */
    private static final int FREE = 5;

    public BeautyAdapter(Activity activity) {
        // Nine rows, positions 0 to 8, each handed to FilterProcessor as the filter index.
        super(activity, 9);
    }

    @Override
    protected String label(int position) {
        return FilterProcessor.getFilterName(position) + (AdHelper.isLocked(position, FREE, "filterAdOver") ? " 🔒" : "");
    }

    @Override
    protected void choose(int position) {
        String name = FilterProcessor.getFilterName(position);
        boolean locked = AdHelper.isLocked(position, FREE, "filterAdOver");
        if (activity instanceof SkyActivity) {
            if (locked) {
                ((SkyActivity) activity).showAdForFilter(position, name);
                return;
            }
            // The selection moves only past the lock check, so a locked tap keeps the previous
            // filter marked. An activity that is neither editor gets no reaction at all.
            setSelectedPosition(position);
            ((SkyActivity) activity).applyFilter(position, name);
        } else if (activity instanceof MattingActivity) {
            if (locked) {
                ((MattingActivity) activity).showFilterAd(position, name);
                return;
            }
            setSelectedPosition(position);
            ((MattingActivity) activity).applyFilter(position, name);
        }
    }
}
