// Stand-in for XUI's DensityUtils: dp to px with the screen density.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.XUI;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dpValue) {
        return dp2px(XUI.getContext(), dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
