package com.vr9.cv62.tvl.bean;

/**
 * One page of the ID-photo detail: type 0 the finished photo (bytes), 1 the cut-out (bytes) on the
 * background picture, 2 a whole picture (guide, sample, print sheet, layout).
 */
public class ImageBean {
    private int type;
    private byte[] bytes;
    private int background;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
