package com.vr9.cv62.tvl.template.bean;

/**
 * A page of the AI tab's banner: its image's URL.
 */
public class HomeBanner {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
