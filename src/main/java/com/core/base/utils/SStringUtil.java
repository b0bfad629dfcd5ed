/*
 * Null-tolerant emptiness checks and an MD5 digest written as 32 lowercase hex characters.
 */
package com.core.base.utils;

import java.security.MessageDigest;

public class SStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * UTF-8 文本的小写十六进制 MD5，null 时为 ""
     */
    public static String toMd5(String str) {
        if (str == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                // The mask turns a negative byte into 0 to 255 before formatting, so -1 prints as
                // ff rather than as a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
