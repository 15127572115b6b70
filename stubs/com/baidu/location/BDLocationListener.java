package com.baidu.location;

/**
 * 替身：百度定位 SDK 的定位结果回调接口。LocationClient 在主线程上回调。
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
