/*
 * Static getters for device and app details, read from Build, the default Locale, secure settings
 * and the package manager's entry for the context's own package.
 */
package com.core.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 设备与应用信息，取不到时返回 ""
 */
public class ApkInfoUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsLanguage() {
        // Gives a BCP 47 tag such as zh-TW.
        return Locale.getDefault().toLanguageTag();
    }

    public static String getAndroidId(Context context) {
        // A null from settings becomes an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionCode(Context context) {
        // Any failure of the package lookup gives an empty string.
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
