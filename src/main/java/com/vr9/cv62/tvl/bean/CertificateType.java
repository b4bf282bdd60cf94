package com.vr9.cv62.tvl.bean;

/**
 * A kind of certificate photo: its title (as a tab of the background groups, its group's name).
 */
public class CertificateType {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
