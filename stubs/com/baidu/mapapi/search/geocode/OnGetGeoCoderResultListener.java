package com.baidu.mapapi.search.geocode;

/**
 * 替身：百度地理编码检索的结果回调，在主线程上回调。
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
