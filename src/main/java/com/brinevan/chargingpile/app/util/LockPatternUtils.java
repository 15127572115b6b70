/*
 * Stores and checks unlock patterns under a preference key chosen by the caller. A pattern's cell
 * indexes are joined into a digit string, hashed with DecriptTest.SHA1, and written through
 * PreferencesUtils. checkPattern hashes the candidate the same way and compares the two strings.
 * One process-wide instance holds only the application context.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;

import java.util.List;

/**
 * 手势密码: 九宫格的点按 0-8 编号,连成的顺序即手势;只保存它的 SHA1
 */
public class LockPatternUtils {

    private static LockPatternUtils sInstance;
    private final Context mContext;

    private LockPatternUtils(Context context) {
        // Keeping the application context means the singleton holds no activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized LockPatternUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LockPatternUtils(context);
        }
        return sInstance;
    }

    /**
     * 手势转成字符串,如 [0, 1, 2, 5] 为 "0125"
     */
    private static String patternToString(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Integer cell : pattern) {
            sb.append(cell);
        }
        return sb.toString();
    }

    /**
     * 保存的手势(SHA1),没有设置时为 null 或 ""
     */
    public String getLockPaternString(String key) {
        return PreferencesUtils.getString(mContext, key);
    }

    /**
     * 保存手势
     */
    public void saveLockPattern(String key, List<Integer> pattern) {
        PreferencesUtils.putString(mContext, key, DecriptTest.SHA1(patternToString(pattern)));
    }

    /**
     * 手势是否与保存的相同
     */
    public boolean checkPattern(String key, List<Integer> pattern) {
        String saved = getLockPaternString(key);
        // When no value is saved (null or blank), every pattern fails until one is saved.
        return !StringUtil.isEmpty(saved) && saved.equals(DecriptTest.SHA1(patternToString(pattern)));
    }
}
