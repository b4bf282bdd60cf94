/*
 * Holds a pair of boxed Integer values, background and tittle, set by the constructor and read or
 * replaced through plain getters and setters; either may be null.
 */
package com.vr9.cv62.tvl.bean;

public class ImageData {
    public Integer background;
    public Integer tittle;

    public ImageData(Integer background, Integer tittle) {
        this.background = background;
        this.tittle = tittle;
    }

    public Integer getBackground() {
        return background;
    }

    public Integer getTittle() {
        return tittle;
    }

    public void setBackground(Integer background) {
        this.background = background;
    }

    public void setTittle(Integer tittle) {
        this.tittle = tittle;
    }
}
