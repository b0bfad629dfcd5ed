/*
 * Resolves resource ids from a type and a name through Resources.getIdentifier in the context's
 * own package. Each find method fixes the type, and a null context or an unknown name gives 0.
 */
package com.core.base.utils;

import android.content.Context;

/**
 * 按名称查找资源 id（在 context 的包名下），找不到时为 0
 */
public class ResUtil {

    public static int getResourcesIdByName(Context context, String type, String name) {
        // Checking the context first lets every find method accept null without throwing.
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int findViewIdByName(Context context, String name) {
        // The type strings are resource type names, such as id here and string below.
        return getResourcesIdByName(context, "id", name);
    }

    public static int findStringIdByName(Context context, String name) {
        return getResourcesIdByName(context, "string", name);
    }

    /**
     * 字符串资源的文本，没有时为 ""
     */
    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        // With a null context the id is 0, so getString is never reached and the result is empty
        // text.
        return id == 0 ? "" : context.getString(id);
    }

    public static int findDrawableIdByName(Context context, String name) {
        return getResourcesIdByName(context, "drawable", name);
    }

    public static int findLayoutIdByName(Context context, String name) {
        return getResourcesIdByName(context, "layout", name);
    }

    public static int findArrayIdByName(Context context, String name) {
        return getResourcesIdByName(context, "array", name);
    }

    public static int findStyleIdByName(Context context, String name) {
        return getResourcesIdByName(context, "style", name);
    }

    public static int findAnimIdByName(Context context, String name) {
        return getResourcesIdByName(context, "anim", name);
    }
}
