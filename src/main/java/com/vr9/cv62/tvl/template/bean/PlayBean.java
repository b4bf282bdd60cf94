package com.vr9.cv62.tvl.template.bean;

import com.vr9.cv62.tvl.utils.ApiSettings;

import org.litepal.LitePalSupport;

/**
 * A template of the face merge (a LitePal row): its class (古代的你, 角色扮演), its name, its
 * picture and thumbnail (paths on the API server), and whether it is a VIP template.
 */
public class PlayBean extends LitePalSupport {
    private String classes;
    private String name;
    private String url;
    private String smallUrl;
    private boolean vip;

    public PlayBean() {
    }

    public PlayBean(String classes, String name, String url, String smallUrl, boolean vip) {
        this.classes = classes;
        this.name = name;
        this.url = url;
        this.smallUrl = smallUrl;
        this.vip = vip;
    }

    public String getName() {
        return name;
    }

    /** The template's picture, at the app's API address. */
    public String getUrl() {
        return ApiSettings.baseUrl() + url;
    }

    public String getSmallUrl() {
        return ApiSettings.baseUrl() + smallUrl;
    }

    public boolean isVip() {
        return vip;
    }
}
