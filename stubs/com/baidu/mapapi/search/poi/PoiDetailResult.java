package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 替身：百度 POI 详情检索结果。替身不做详情检索，只作为回调的参数类型。
 */
public class PoiDetailResult extends SearchResult {
}
