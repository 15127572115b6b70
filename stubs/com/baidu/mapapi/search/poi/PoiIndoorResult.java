package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 替身：百度室内 POI 检索结果。替身不做室内检索，只作为回调的参数类型。
 */
public class PoiIndoorResult extends SearchResult {
}
