package com.vr9.cv62.tvl.template.bean;

/**
 * A result slot of the age and cartoon screens: whether it is the one shown, and whether it is
 * unlocked (by a reward video).
 */
public class AgeData {
    private boolean select;
    private boolean unLock;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }
}
