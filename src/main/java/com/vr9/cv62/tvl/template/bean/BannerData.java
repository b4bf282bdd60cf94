package com.vr9.cv62.tvl.template.bean;

import java.util.List;

/**
 * The AI tab's banner from the remote config (HomeBannerData): the images' URLs and the effect
 * that a tap on each opens.
 */
public class BannerData {
    private List<String> url;
    private List<String> type;

    public List<String> getUrl() {
        return url;
    }

    public List<String> getType() {
        return type;
    }
}
