/*
 * Persists a made ID photo as a LitePal row, with the LitePalSupport base storing the private
 * fields as columns. The size fields mirror a CertificateType size. The accessors are plain,
 * except that img has no setter and the bought state is read through isSingleBuy, which returns an
 * int.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.LitePalSupport;

/**
 * The record of one ID photo made in the editor: its size, background, the finished photo's file,
 * whether it was bought (singleBuy) and where its saves in the gallery are. Rows are found by
 * currentTime, which the photo's ImagePhoto row shares.
 */
public class HistoryImageInfo extends LitePalSupport {
    /**
     * Kept as text; nothing here parses or formats it.
     */
    private String time;
    private String currentTime;
    private String title;
    private String backgroundColor;
    /**
     * Pixel size of the photo, as in the size it was made for.
     */
    private int pixelWidth;
    private int pixelHeight;
    /**
     * Print size in mm, copied from the chosen size.
     */
    private int printWidth;
    private int printHeight;
    /**
     * Copies per print sheet, 1, 2, 4 or 8 as in the size list.
     */
    private int printStandard;
    private String filePath;
    /**
     * Image bytes held in the row. Only a getter exists, so the value comes from the database or
     * stays null.
     */
    private byte[] img;
    /** 0 not bought; 1 the photo bought (or unlocked by a video); 2 and 3 the larger packs. */
    private int singleBuy;
    /**
     * Path of a saved copy; null until set.
     */
    private String singleFilePath;
    private String unlimitedFilePath;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getPrintHeight() {
        return printHeight;
    }

    public void setPrintHeight(int printHeight) {
        this.printHeight = printHeight;
    }

    public int getPrintStandard() {
        return printStandard;
    }

    public void setPrintStandard(int printStandard) {
        this.printStandard = printStandard;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getImg() {
        return img;
    }

    /**
     * Returns the 0 to 3 code rather than a boolean, so callers test its value, e.g. isSingleBuy()
     * > 0 for any bought state.
     */
    public int isSingleBuy() {
        return singleBuy;
    }

    public void setSingleBuy(int singleBuy) {
        this.singleBuy = singleBuy;
    }

    public String getSingleFilePath() {
        return singleFilePath;
    }

    public void setSingleFilePath(String singleFilePath) {
        this.singleFilePath = singleFilePath;
    }

    public String getUnlimitedFilePath() {
        return unlimitedFilePath;
    }

    public void setUnlimitedFilePath(String unlimitedFilePath) {
        this.unlimitedFilePath = unlimitedFilePath;
    }
}
