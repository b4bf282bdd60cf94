package com.vr9.cv62.tvl.template.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A page of the template pager: a template, or a native ad between them.
 */
public class TemplateTestItem {
    private final TemplateData normalVideo;
    private final TTNativeExpressAd ad;

    public TemplateTestItem(TemplateData normalVideo, TTNativeExpressAd ad) {
        this.normalVideo = normalVideo;
        this.ad = ad;
    }

    /** The template of the page, or null for an ad's page. */
    public TemplateData getNormalVideo() {
        return normalVideo;
    }
}
