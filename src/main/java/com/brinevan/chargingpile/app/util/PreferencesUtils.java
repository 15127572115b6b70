/*
 * Thin static wrappers over one private SharedPreferences file named by PREFERENCE_NAME. Each put
 * opens an editor, writes one value and commits synchronously, returning whether the write
 * succeeded. Each get reads with a fixed default or one the caller supplies.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取(同一个文件)
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "chargingpile";

    private PreferencesUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit blocks the calling thread until the file is written, so storing several values
        // means several separate writes.
        return getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * @return 没有该项时为 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * @return 没有该项时为 -1
     */
    public static int getInt(Context context, String key) {
        // A stored -1 reads the same as a missing key.
        return getPreferences(context).getInt(key, -1);
    }

    public static boolean putFloat(Context context, String key, float value) {
        return getPreferences(context).edit().putFloat(key, value).commit();
    }

    /**
     * @return 没有该项时为 -1
     */
    public static float getFloat(Context context, String key) {
        // A stored -1.0 reads the same as a missing key.
        return getPreferences(context).getFloat(key, -1);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * @return 没有该项时为 false
     */
    public static boolean getBoolean(Context context, String key) {
        // A stored false reads the same as a missing key.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
