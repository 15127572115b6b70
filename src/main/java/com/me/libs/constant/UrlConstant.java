/*
 * Chooses the server base address: a non-empty TEST_URL first, then the system property named by
 * SERVER_PROPERTY, then DEFAULT_SERVER.
 */
package com.me.libs.constant;

/**
 * 服务器地址
 */
public class UrlConstant {
    /** 服务器地址的设置项(系统属性) */
    public static final String SERVER_PROPERTY = "chargingpile.server";
    /** 未设置时的服务器地址 */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    /** 调试模式: 登录页显示测试服务器IP输入框 */
    public static boolean isDebug = false;
    /** 测试服务器地址(登录页输入IP后设置),不为空时优先使用 */
    public static String TEST_URL;

    /**
     * 服务器地址,以"/"结尾
     */
    public static String getServiceUrl() {
        // Checked on every call, so setting TEST_URL at runtime changes the next returned address;
        // a null or empty value falls through.
        if (TEST_URL != null && TEST_URL.length() > 0) {
            return TEST_URL;
        }
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
