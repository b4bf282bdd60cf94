package com.vr9.cv62.tvl.bean;

/**
 * The cut-out photo of a certificate record (HistoryInfo), in a file or inline; the same
 * currentTime joins the two. It holds what the editor's cut-out record (ImagePhoto) holds.
 */
public class IDPhoto extends ImagePhoto {
}
