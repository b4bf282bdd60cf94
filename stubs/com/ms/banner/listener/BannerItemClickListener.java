package com.ms.banner.listener;

import java.util.List;

/**
 * Stand-in for the page-click listener of the com.ms Banner (Banner-androidx 2.3.17, not served):
 * hears a tap on a page, with the banner's items and the page's position.
 */
public interface BannerItemClickListener {
    void onBannerClick(List list, int position);
}
