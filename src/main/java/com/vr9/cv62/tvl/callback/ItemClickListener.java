package com.vr9.cv62.tvl.callback;

/**
 * Taps on a list row: the row itself, and the button (or second action) that the row carries.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    void onButtonClick(int position);
}
