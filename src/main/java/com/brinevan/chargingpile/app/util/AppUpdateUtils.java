/*
 * Reads this app's versionName from the PackageInfo that PackageManager returns for its own
 * package name, with no extra flags.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class AppUpdateUtils {

    /**
     * 当前安装的版本名,取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
