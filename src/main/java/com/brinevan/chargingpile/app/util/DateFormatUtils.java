/*
 * Converts between epoch milliseconds and date strings for the time picker. Each call creates a
 * new SimpleDateFormat in either yyyy-MM-dd or yyyy-MM-dd HH:mm, chosen by the flag, in the
 * default time zone.
 */
package com.brinevan.chargingpile.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间选择器用的日期格式转换
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳转字符串
     *
     * @param timestamp     时间戳
     * @param isPreciseTime 是否包含时分
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return getFormatPattern(isPreciseTime).format(timestamp);
    }

    /**
     * 字符串转时间戳,字符串可带秒(多余部分不解析)
     *
     * @param isPreciseTime 是否包含时分
     * @return 解析失败时为 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse(String) reads only as much as the pattern needs, so a string with seconds
            // parses to the same minute. A null string is caught as NullPointerException.
            return getFormatPattern(isPreciseTime).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static SimpleDateFormat getFormatPattern(boolean showSpecificTime) {
        return new SimpleDateFormat(showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA);
    }
}
