/*
 * Reports the activity's current display size in pixels and whether its configuration is portrait.
 * Each call reads the live resources, so the values follow configuration changes.
 */
package com.core.base.utils;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 屏幕宽高（像素）与方向
 */
public class ScreenHelper {

    private Activity activity;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isPortrait() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
