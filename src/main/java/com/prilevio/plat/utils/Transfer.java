/*
 * Applies the forward enter and exit animations to the activity's next transition, so it is called
 * right after starting an activity.
 */
package com.prilevio.plat.utils;

import android.app.Activity;

import com.efuntw.platform.R;

public class Transfer {

    /** Plays the "go forward" transition. */
    public static void replaceFragment(Activity activity) {
        activity.overridePendingTransition(R.anim.efun_pd_enter_go, R.anim.efun_pd_exit_go);
    }
}
