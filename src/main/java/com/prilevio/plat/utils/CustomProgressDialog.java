/*
 * Builds a centered ProgressBar inside itself and starts gone. show and dismiss only switch
 * between VISIBLE and GONE, so repeated calls do no harm, and while gone it takes no layout space.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Not a dialog: a progress spinner placed in a layout, hidden until show().
 */
public class CustomProgressDialog extends LinearLayout {

    public CustomProgressDialog(Context context) {
        this(context, null);
    }

    public CustomProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
