/*
 * Fields are package-private and filled by LocationClient; getAddress() wraps addrStr in a new
 * Address on each call.
 */
package com.baidu.location;

/**
 * 替身：百度定位 SDK 的 BDLocation（一次定位结果）。
 * 由 LocationClient 根据 Android 自身的位置与 Geocoder 地址填写。
 */
public class BDLocation {

    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    float radius;
    String country;
    String province;
    String city;
    String cityCode;
    String district;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return new Address(addrStr);
    }
}
