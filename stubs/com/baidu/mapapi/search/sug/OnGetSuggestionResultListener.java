package com.baidu.mapapi.search.sug;

/**
 * 替身：百度联想检索的结果回调，在主线程上回调。
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
