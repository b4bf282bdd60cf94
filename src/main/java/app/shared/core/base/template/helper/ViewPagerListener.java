package app.shared.core.base.template.helper;

/**
 * What a pager of full pages tells its screen (ViewPagerLayoutManager).
 */
public interface ViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** The page at the position went out of sight, toward the next page or the previous one. */
    void onPageRelease(boolean isNext, int position);

    /** The page at the position settled in sight; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
