/*
 * Crop-ratio strip for the two editors: each tap marks the option and passes its index to the
 * editor.
 */
package com.vr9.cv62.tvl.aiface.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.SkyActivity;

/**
 * The crop presets of the editors: 0 the image's own ratio, 1 free, then fixed ratios.
 */
public class SizeAdapter extends OptionAdapter {
    /**
     * The array's length sets the row count, and each index is what the editors receive, so
     * entries must keep their positions.
     */
    private static final String[] RATIOS = {"原比例", "自由", "1:1", "3:4", "5:3", "9:16", "16:9"};

    public SizeAdapter(Activity activity) {
        super(activity, RATIOS.length);
    }

    @Override
    protected String label(int position) {
        return RATIOS[position];
    }

    @Override
    protected void choose(int position) {
        // No option is locked, so the selection always moves, even when the activity is neither
        // editor.
        setSelectedPosition(position);
        if (activity instanceof SkyActivity) {
            ((SkyActivity) activity).setCropAspect(position);
        } else if (activity instanceof MattingActivity) {
            ((MattingActivity) activity).setCropRatio(position);
        }
    }
}
