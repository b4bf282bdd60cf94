package com.vr9.cv62.tvl.template.bean;

import com.vr9.cv62.tvl.utils.ApiSettings;

import org.litepal.LitePalSupport;

/**
 * A template of the template gallery (a LitePal row): its class, its name, its picture (a path on
 * the API server), whether it is a favourite (collect "1"), when it was last unlocked, and whether
 * it is a VIP template.
 */
public class TemplateData extends LitePalSupport {
    private String classes;
    private String name;
    private String url;
    private String collect = "0";
    private long time;
    private boolean vip;

    public TemplateData() {
    }

    public TemplateData(String classes, String name, String url, boolean vip) {
        this.classes = classes;
        this.name = name;
        this.url = url;
        this.vip = vip;
    }

    public String getClasses() {
        return classes;
    }

    public String getName() {
        return name;
    }

    /** The template's picture, at the app's API address. */
    public String getUrl() {
        return ApiSettings.baseUrl() + url;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isVip() {
        return vip;
    }
}
