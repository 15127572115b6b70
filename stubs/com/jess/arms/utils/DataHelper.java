// Stand-in for MVPArms' DataHelper: small values kept in the app's SharedPreferences.
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataHelper {
    private static final String SP_NAME = "config";

    private DataHelper() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return 没有保存过时为 null
     */
    public static String getStringSF(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * @return 没有保存过时为 -1
     */
    public static int getIntergerSF(Context context, String key) {
        return getSharedPreferences(context).getInt(key, -1);
    }

    public static void removeSF(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
