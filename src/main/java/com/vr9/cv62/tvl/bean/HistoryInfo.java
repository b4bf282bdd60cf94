package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * The record of a certificate photo (the history's certificate list); rows are found by
 * currentTime.
 */
public class HistoryInfo extends LitePalSupport {
    private String currentTime;
}
