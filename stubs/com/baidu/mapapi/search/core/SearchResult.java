package com.baidu.mapapi.search.core;

/**
 * 替身：百度检索 SDK 各检索结果的基类，error 为检索的错误码。
 */
public class SearchResult {

    /**
     * Only two codes exist here, while the SDK's ERRORNO has many more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
