// Stand-in for XUI's XUI entry class (com.xuexiang.xui.XUI): keeps the Application context the
// other stand-ins (ResUtils, DensityUtils) read, and the debug flag.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;
    private static boolean sDebug;

    private XUI() {
    }

    /**
     * 初始化UI框架
     */
    public static void init(Application application) {
        sContext = application;
    }

    /**
     * 调试日志开关
     */
    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUI.init(Application) has not been called");
        }
        return sContext;
    }
}
