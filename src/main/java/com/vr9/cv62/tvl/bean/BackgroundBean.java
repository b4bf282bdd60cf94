package com.vr9.cv62.tvl.bean;

/**
 * One background of the ID-photo screens: its name and title, the thumbnail or colour (color), the
 * full picture (originSrc), whether it is chosen; type 1 is a print sheet, whose picture is print.
 */
public class BackgroundBean {
    private String name;
    private boolean select;
    private String title;
    private int color;
    private int originSrc;
    private int type;
    private byte[] print;

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOriginSrc() {
        return originSrc;
    }

    public void setOriginSrc(int originSrc) {
        this.originSrc = originSrc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getPrint() {
        return print;
    }

    public void setPrint(byte[] print) {
        this.print = print;
    }
}
