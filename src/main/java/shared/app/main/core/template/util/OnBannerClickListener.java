package shared.app.main.core.template.util;

/**
 * A tap on a page of the banner.
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
