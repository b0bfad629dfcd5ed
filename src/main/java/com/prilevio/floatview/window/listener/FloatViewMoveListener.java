package com.prilevio.floatview.window.listener;

import com.prilevio.floatview.window.view.FloatImageView;

/**
 * Because x is absolute and y is relative, implementers set the left to x but add y to the top.
 */
public interface FloatViewMoveListener {
    /**
     * x: the new left position of the button, y: the change since the last report,
     * movable: whether the button may be dragged now.
     */
    void move(FloatImageView floatImageView, int x, int y, boolean movable);
}
