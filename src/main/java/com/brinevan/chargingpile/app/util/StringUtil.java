/*
 * Static string checks; isEmpty treats null and whitespace-only text alike, so " " counts as
 * empty.
 */
package com.brinevan.chargingpile.app.util;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
