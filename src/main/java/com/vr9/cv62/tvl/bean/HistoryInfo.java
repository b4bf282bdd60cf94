package com.vr9.cv62.tvl.bean;

/**
 * The record of a certificate photo (the history's certificate list, opened in DownloadActivity);
 * rows are found by currentTime. It holds what the editor's record (HistoryImageInfo) holds, and
 * is one, so the detail screen (ImageDetailActivity) reads either.
 */
public class HistoryInfo extends HistoryImageInfo {
}
