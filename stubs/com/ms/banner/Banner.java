package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.BannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.ms Banner (Banner-androidx 2.3.17, not served), under the short member
 * names the code calls: a ViewPager of pages made by a {@link HolderCreator}, swiped by hand and
 * turned by autoplay (after the last page comes the first), reporting each selected position
 * (0 .. count-1) to the page-change listener and each tap on a page to the click listener.
 * A touch holds autoplay until the finger lifts.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private List<?> items = new ArrayList<>();
    private HolderCreator<Object> creator;
    private BannerItemClickListener clickListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int startPage;
    private int delay = 2000;
    private boolean autoPlay = true;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // the next turn is set first: a page listener that restarts autoplay replaces it
            postDelayed(this, delay);
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The items and the maker of their pages. */
    @SuppressWarnings("unchecked")
    public <T> void a(List<T> items, HolderCreator<T> creator) {
        this.items = items;
        this.creator = (HolderCreator<Object>) creator;
    }

    /** The page shown when the banner starts. */
    public void a(int page) {
        startPage = page;
    }

    /** Autoplay on or off; off stops it now. */
    public void a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            i();
        }
    }

    public void a(BannerItemClickListener listener) {
        clickListener = listener;
    }

    /** Turns to the page now. */
    public void b(int page) {
        pager.setCurrentItem(page);
    }

    /** The time each page stays under autoplay, in milliseconds, from the next turn on. */
    public void c(int delay) {
        this.delay = delay;
    }

    /** How many pages on each side of the shown one are kept made. */
    public void d(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    /** Makes the pages and shows the start page; autoplay begins if it is on. */
    public void g() {
        started = true;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = creator.createView(getContext(), position, items.get(position));
                if (clickListener != null) {
                    page.setOnClickListener(v -> clickListener.onBannerClick(items, position));
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(startPage, false);
        if (autoPlay) {
            h();
        }
    }

    /** Starts autoplay: the next page comes after the delay. */
    public void h() {
        removeCallbacks(next);
        postDelayed(next, delay);
    }

    /** Stops autoplay. */
    public void i() {
        removeCallbacks(next);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay && started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                i();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                h();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && started) {
            h();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        i();
        super.onDetachedFromWindow();
    }
}
