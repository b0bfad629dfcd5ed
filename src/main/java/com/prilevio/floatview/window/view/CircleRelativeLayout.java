package com.prilevio.floatview.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lays its children out evenly on a circle around its centre, the first one at the top.
 */
public class CircleRelativeLayout extends RelativeLayout {

    public CircleRelativeLayout(Context context) {
        super(context);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * RelativeLayout rules on the children are ignored: every child is placed only by this method.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The centre is in this layout's own coordinates, as child.layout expects positions
        // relative to this view.
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The children stay inside the bounds: the circle runs through their centres.
        int radius = Math.min(cx, cy) - maxChild / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // i = 0 gives −π/2, the top. Since y grows downwards, the rest follow clockwise: four
            // children sit top, right, bottom, left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
