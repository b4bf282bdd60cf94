package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the page maker of the com.ms Banner (Banner-androidx 2.3.17, not served): makes the
 * view of one page from its item.
 */
public interface HolderCreator<T> {
    View createView(Context context, int position, T data);
}
