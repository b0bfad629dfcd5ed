package com.prilevio.plat.support.Video.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing around the grid's items: half the horizontal space on each side, the vertical space below. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a horizontal space of 9 gives 4 on each side, so neighbours sit 8
        // apart.
        outRect.set(horizontalSpace / 2, 0, horizontalSpace / 2, verticalSpace);
    }
}
