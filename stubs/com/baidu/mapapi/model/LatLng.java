package com.baidu.mapapi.model;

/**
 * 替身：百度地图 SDK 的经纬度。坐标与 Android 定位给出的坐标同一体系，替身不做坐标转换。
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
