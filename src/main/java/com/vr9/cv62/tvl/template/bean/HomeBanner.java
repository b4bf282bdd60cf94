/*
 * A plain data holder for one banner page, filled only through its setters and read back
 * unchanged. No field is checked or computed from another. Setting a print size leaves the pixel
 * size alone, and the reverse holds too, so callers must keep the two consistent themselves. Unset
 * strings read as null and unset ints as zero.
 */
package com.vr9.cv62.tvl.template.bean;

/**
 * A page of a home banner: on the AI tab, its image's URL; on the Home tab's ID-photo panel, a
 * promo card (picture, title, line) with the size that its camera takes.
 */
public class HomeBanner {
    /**
     * Read on the AI tab. The other fields describe the promo card.
     */
    private String url;
    private int resSrc;
    private String title;
    private String content;
    private int type;
    private String itemTitle;
    /**
     * The print and pixel dimensions are independent values with no conversion between them here.
     */
    private int printWidth;
    private int printHeight;
    private int pixelWidth;
    private int pixelHeight;
    /**
     * Stored through setFileSize but not exposed by any getter in this class.
     */
    private String fileSize;
    private String background;
    /**
     * An int whose meaning is left to the code that sets and reads it.
     */
    private int printStandard;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResSrc() {
        return resSrc;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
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

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getPrintStandard() {
        return printStandard;
    }

    public void setPrintStandard(int printStandard) {
        this.printStandard = printStandard;
    }
}
