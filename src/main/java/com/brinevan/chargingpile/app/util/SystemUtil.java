/*
 * Returns the device model name from Build.MODEL.
 */
package com.brinevan.chargingpile.app.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
