/*
 * Reads and writes single string or long values in a private SharedPreferences file named by the
 * caller.
 */
package com.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 file 命名的 SharedPreferences 简单存取
 */
public class SPUtil {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        sp(context, file).edit().putString(key, value).apply();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    public static String getSimpleString(Context context, String file, String key) {
        // A missing key reads as an empty string, and getSimpleLong gives 0 for one. A stored
        // empty or zero value therefore looks the same as a missing key.
        return sp(context, file).getString(key, "");
    }

    public static long getSimpleLong(Context context, String file, String key) {
        return sp(context, file).getLong(key, 0);
    }
}
