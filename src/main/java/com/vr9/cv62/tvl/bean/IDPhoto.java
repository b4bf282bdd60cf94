package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * The cut-out photo of a certificate record (HistoryInfo), in a file or inline; the same
 * currentTime joins the two.
 */
public class IDPhoto extends LitePalSupport {
    private String currentTime;
    private String filePath;
    private byte[] foreground;

    public String getFilePath() {
        return filePath;
    }

    public byte[] getForeground() {
        return foreground;
    }
}
