/*
 * Debug logging under the tag PL; a null message logs as the text null.
 */
package com.core.base.utils;

import android.util.Log;

public class PL {

    public static void d(String msg) {
        Log.d("PL", String.valueOf(msg));
    }
}
