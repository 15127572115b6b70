/*
 * Wraps the Baidu location SDK for one-shot fixes. A lazily created singleton builds a fresh
 * LocationClient on each requestLocation call. The client is set for high accuracy with GPS,
 * bd09ll coordinates and address lookup. The first callback stops the client, then passes the
 * result on.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: 每次请求定位一次,结果交给回调后停止定位
 */
public class BdLocationUtil {

    private static BdLocationUtil sInstance;

    private BdLocationUtil() {
    }

    /**
     * synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized BdLocationUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BdLocationUtil();
        }
        return sInstance;
    }

    /**
     * 定位一次(带地址与城市编码),结果在主线程回调
     */
    public void requestLocation(MyLocationListener listener, Context context) {
        // Each request owns its own client, so overlapping requests share no location state.
        LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks the SDK for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                listener.myLocation(location);
            }
        });
        locationClient.start();
    }

    /**
     * 定位结果回调
     */
    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }
}
