package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * The cut-out photo (the person without background) of a HistoryImageInfo, in a file or inline;
 * the same currentTime joins the two.
 */
public class ImagePhoto extends LitePalSupport {
    private String time;
    private String currentTime;
    private String filePath;
    private byte[] foreground;

    public void setTime(String time) {
        this.time = time;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getForeground() {
        return foreground;
    }
}
