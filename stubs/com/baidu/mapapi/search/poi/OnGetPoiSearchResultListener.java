package com.baidu.mapapi.search.poi;

/**
 * 替身：百度 POI 检索的结果回调，在主线程上回调。
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
