package com.vr9.cv62.tvl.aijigsaw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.fragment.cutPic.CutPicToolForBorderColorFragment;
import com.vr9.cv62.tvl.aijigsaw.fragment.cutPic.CutPicToolForBorderWidthFragment;
import com.vr9.cv62.tvl.aijigsaw.fragment.cutPic.CutPicToolForStyleFragment;
import com.vr9.cv62.tvl.aijigsaw.fragment.temPuzzle.TemPuzzleToolForFilterFragment;

/**
 * The nine-grid editor's tools: tabs for the templates, the border width, the border colour and
 * the filters, each a page (fragment) above them; and the unlocks that a reward video gives.
 */
public class CutPicToolView extends LinearLayout {
    private static final int[] TABS = {R.id.tv_tool_style, R.id.tv_tool_border_width, R.id.tv_tool_border_color, R.id.tv_tool_filter};

    public final CutPicToolForStyleFragment styleFragment = new CutPicToolForStyleFragment();
    public final TemPuzzleToolForFilterFragment filterFragment = new TemPuzzleToolForFilterFragment();
    private final Fragment[] pages = {styleFragment, new CutPicToolForBorderWidthFragment(),
            new CutPicToolForBorderColorFragment(), filterFragment};
    private int unlockedFilter;
    private int unlockedTemplate;

    public CutPicToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_cut_pic_tool, this, true);
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            transaction.add(R.id.fl_cut_pic_tool, pages[i]);
            int page = i;
            findViewById(TABS[i]).setOnClickListener(v -> showPage(page));
        }
        transaction.commit();
        showPage(0);
    }

    /** Shows the tools of one tab (0 templates, 1 border width, 2 border colour, 3 filters). */
    public void showPage(int page) {
        FragmentTransaction transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            TextView tab = findViewById(TABS[i]);
            tab.setSelected(i == page);
            if (i == page) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
    }

    /** The filter at position is unlocked: its lock goes from the list. */
    public void unlockFilter(int position) {
        unlockedFilter = position;
        if (filterFragment.filterAdapter != null) {
            filterFragment.filterAdapter.notifyDataSetChanged();
        }
    }

    /** Chooses the filter unlocked last, as a tap on it does. */
    public void applyUnlockedFilter() {
        filterFragment.selectFilter(unlockedFilter);
    }

    public void unlockTemplate(int position) {
        unlockedTemplate = position;
        if (styleFragment.styleAdapter != null) {
            styleFragment.styleAdapter.notifyDataSetChanged();
        }
    }

    /** Marks the template unlocked last as the chosen one. */
    public void applyUnlockedTemplate() {
        styleFragment.selectStyle(unlockedTemplate);
    }
}
