/*
 * Formats the current device time as a fourteen-digit year-to-second string in the default time
 * zone.
 */
package com.brinevan.chargingpile.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当前时间戳,格式 yyyyMMddHHmmss(请求签名的 time 参数)
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
