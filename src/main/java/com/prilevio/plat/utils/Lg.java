/*
 * Sends debug, info and error messages to Android's Log, all under the one tag "platform".
 */
package com.prilevio.plat.utils;

import android.util.Log;

public class Lg {

    private static final String TAG = "platform";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
