/*
 * Hooks startup work into the framework's application lifecycle: WeChat registration when the base
 * context attaches, then, on creation, a reset of the expiry-dialog flag and setup of Baidu maps,
 * XUI and JPush.
 */
package com.brinevan.chargingpile.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.brinevan.chargingpile.BuildConfig;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.DataHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.XUI;

public class AppLifecyclesImpl implements AppLifecycles {
    @Override
    public void attachBaseContext(Context base) {
        IWXAPI iwxapi= WXAPIFactory.createWXAPI(base,null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    public void onCreate(Application application) {
        // Setting this flag to 0 on every launch lets LoadCacheResponseHandler show its
        // session-expired dialog again, since that handler sets the flag to 1 once the dialog is
        // shown.
        DataHelper.setIntergerSF(application,"dialog_tip_num",0);

        //百度地图
        SDKInitializer.initialize(application);

        //初始化 XUI 框架
        XUI.init(application); //初始化UI框架
        XUI.debug(BuildConfig.DEBUG);  //开启UI框架调试日志


        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(application);
    }

    @Override
    public void onTerminate(Application application) {

    }
}
