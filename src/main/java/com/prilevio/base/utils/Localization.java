/*
 * Applies the game's language from the platform data to a context's resources by setting the
 * locale in their configuration.
 */
package com.prilevio.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.core.base.utils.SStringUtil;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;

import java.util.Locale;

public class Localization {

    /**
     * 把游戏语言（如 zh-TW）应用到 context 的资源；没有平台数据时不变
     */
    public static void updateSGameLanguage(Context context) {
        PlatformData data = PlatformManager.getInstance().getPlatformData();
        if (context == null || data == null || SStringUtil.isEmpty(data.getLanguage())) {
            return;
        }
        // Splits on - or _, so zh-TW and zh_TW both become language zh with country TW. en gives a
        // language only, and any part after the second is ignored.
        String[] parts = data.getLanguage().split("[-_]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
