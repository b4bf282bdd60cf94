/*
 * Snaps a RecyclerView to one item at a time with a PagerSnapHelper and reports pages to a
 * ViewPagerListener. When the RecyclerView attaches, the manager attaches the snap helper and a
 * child-attach listener, and it removes that listener when the RecyclerView detaches. Vertical
 * scrolls record their direction, and the release callback reports it. The selected page is only
 * reported once scrolling settles.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.base.template.helper.ViewPagerListener;

/**
 * A list of full pages that snaps to one page at a time, telling its listener which page settles
 * and which goes.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ViewPagerListener listener;
    /**
     * The last dy passed to scrollVerticallyBy. Positive means the content moved toward later
     * items. Horizontal scrolls never set it, so it then stays at its last vertical value (0 at
     * first).
     */
    private int drift;
    private RecyclerView.OnChildAttachStateChangeListener childListener;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(ViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Fires when the attached child is the only one held, as with the first page of a
                // fresh layout.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                if (listener != null) {
                    // The first argument is true when the last vertical scroll went forward or
                    // there was none.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        };
        // Added per attach and removed in onDetachedFromWindow, so re-attaching does not stack
        // listeners.
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (childListener != null) {
            view.removeOnChildAttachStateChangeListener(childListener);
            childListener = null;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only when scrolling has settled. The snap view is the page the helper has
        // centred.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // The second argument marks the last item: with 5 items, position 4 gives true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
