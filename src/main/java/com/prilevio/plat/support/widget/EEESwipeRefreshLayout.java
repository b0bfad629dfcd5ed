/*
 * Subclass of the library's PullToRefreshRecyclerView that adds only the two constructors, so
 * layouts can inflate it under this package.
 */
package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eee.lhhptrrvlibrary.PullToRefreshRecyclerView;

/** The pull-to-refresh grid used in layouts. */
public class EEESwipeRefreshLayout extends PullToRefreshRecyclerView {

    public EEESwipeRefreshLayout(Context context) {
        super(context);
    }

    public EEESwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
