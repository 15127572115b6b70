package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 替身：百度地理编码（地址查坐标）结果。调用方只做反地理编码，这里只作为回调的参数类型。
 */
public class GeoCodeResult extends SearchResult {
}
