package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：百度 POI 检索（检索服务）。从 Places 地点表中找名称或地址含关键字的地点，
 * 城市为空或不认识时查全部城市；按页返回，结果随后在主线程上交给监听。destroy() 之后不再回调。
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = Places.search(option.keyword, option.city, false);
        int from = option.pageNum * option.pageCapacity;
        int to = Math.min(found.size(), from + option.pageCapacity);
        final PoiResult result = new PoiResult();
        if (from < to) {
            result.allPoi = new ArrayList<>();
            for (Places.Place place : found.subList(from, to)) {
                result.allPoi.add(new PoiInfo(place));
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        // Always true here, even for an empty page, which is reported only through the result's
        // error. The SDK returns false when the search cannot be started.
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
