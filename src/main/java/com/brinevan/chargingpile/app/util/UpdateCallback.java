package com.brinevan.chargingpile.app.util;

import com.vector.update_app.UpdateAppBean;

/**
 * 检查新版本的回调
 */
public abstract class UpdateCallback {

    /**
     * 解析服务器返回的版本信息
     */
    protected abstract UpdateAppBean parseJson(String json);

    /**
     * 有新版本
     */
    public abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /**
     * 开始请求(网络请求前,主线程)
     */
    public abstract void onBefore();

    /**
     * 请求结束(主线程)
     */
    public abstract void onAfter();

    /**
     * 没有新版本或请求出错
     */
    public abstract void noNewApp(String error);
}
