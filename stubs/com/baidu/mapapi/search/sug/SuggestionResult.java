package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 替身：百度联想检索结果。没有结果时 error 为 RESULT_NOT_FOUND，getAllSuggestions() 为 null。
 */
public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> allSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    /** 一条联想：地点名、城市、区县与坐标 */
    public static class SuggestionInfo {
        /**
         * There is no uid field here, unlike the SDK's SuggestionInfo.
         */
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }
}
