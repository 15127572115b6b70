package com.tencent.connect.common;

/**
 * 替身：QQ 互联 SDK 的请求码。
 */
public class Constants {

    public static final int REQUEST_API = 10100;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_OLD_SHARE = 11103;
}
