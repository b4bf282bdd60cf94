package com.vr9.cv62.tvl.bean;

/**
 * One beauty setting of the ID-photo camera (smoothing, whitening ...): its name and whether it is
 * the one the slider sets.
 */
public class BeautyParamBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
