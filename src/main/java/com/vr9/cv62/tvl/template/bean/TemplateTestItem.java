package com.vr9.cv62.tvl.template.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A page of the template pager: a template (the pager makes no ad pages: the ad it passes is null).
 */
public class TemplateTestItem {
    private final TemplateData normalVideo;

    public TemplateTestItem(TemplateData normalVideo, TTNativeExpressAd ad) {
        this.normalVideo = normalVideo;
    }

    /** The template of the page. */
    public TemplateData getNormalVideo() {
        return normalVideo;
    }
}
