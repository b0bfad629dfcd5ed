/*
 * Handles touches on the float button. Touch down records where the finger started, and movement
 * beyond the touch slop turns the gesture into a drag whose positions go to the move listener. An
 * up without a drag performs a click. allowMove(false) stops drags from being reported, and
 * setSceenWidth bounds the reported x.
 */
package com.prilevio.floatview.window.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.prilevio.floatview.window.listener.FloatViewMoveListener;

/**
 * The float button: a touch that moves past the touch slop is a drag reported to the move
 * listener, any other touch is a click.
 */
public class FloatImageView extends ImageView {

    private int sceenWidth;
    private int sceenHeight;
    private boolean movable = true;
    private FloatViewMoveListener moveListener;

    private final int touchSlop;
    /**
     * offsetX is the finger's x within the view at touch down; subtracting it keeps the same point
     * of the button under the finger while dragging.
     */
    private float downRawX, downRawY, lastRawY, offsetX;
    private boolean dragging;

    public FloatImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSceenWidth(int sceenWidth) {
        this.sceenWidth = sceenWidth;
    }

    public void setSceenHeight(int sceenHeight) {
        this.sceenHeight = sceenHeight;
    }

    public void allowMove(boolean movable) {
        this.movable = movable;
    }

    public void setOnEfunMoveListener(FloatViewMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                offsetX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is the sum of x and y travel. With a slop of 8, moving 5 across and 4
                // down makes 9, which starts a drag.
                if (!dragging && Math.abs(event.getRawX() - downRawX) + Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                // While the menu is open (allowMove(false)) a drag is swallowed: the button stays.
                if (dragging && movable && moveListener != null) {
                    int x = (int) (event.getRawX() - offsetX);
                    if (sceenWidth > 0) {
                        // Keeps the button on screen. With a screen width of 1080 and a button 120
                        // wide, a raw x of 1100 with offset 30 gives 1070, which is clamped to
                        // 960.
                        x = Math.max(0, Math.min(x, sceenWidth - getWidth()));
                    }
                    moveListener.move(this, x, (int) (event.getRawY() - lastRawY), movable);
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
