package com.prilevio.plat.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Server times are "yyyy-MM-dd HH:mm:ss" text.
 */
public class TimeFormatUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Server time to "yyyy/MM/dd HH:mm"; text that does not parse is returned as it is. */
    public static String StringFormatDate3(String time) {
        try {
            // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe,
            // unshared; Locale.US keeps the digits ASCII on any device locale.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
                    .format(new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /** Server time to milliseconds; 0 when it does not parse. */
    public static long StringFormatLong2(String time) {
        try {
            // Parsed in the device's default time zone, so the result depends on it; a null time
            // also ends in 0.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
