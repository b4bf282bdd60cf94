package com.vr9.cv62.tvl.callback;

/**
 * A tap on a card of the print-colour list.
 */
public interface PrintItemClickListener {
    void onItemClick(int position);
}
