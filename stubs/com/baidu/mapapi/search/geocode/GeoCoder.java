package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：百度地理编码检索（检索服务），从 Places 地点表作答。
 * 反地理编码：城市取 100 公里内最近的城市（没有则 RESULT_NOT_FOUND）；地址取 200 米内最近地点的地址，
 * 没有这样的地点时为省市名；POI 列表为 2 公里内的地点，由近到远。结果随后在主线程上交给监听。destroy() 之后不再回调。
 */
public class GeoCoder {

    private static final double CITY_RANGE = 100000;
    private static final double ADDRESS_RANGE = 200;
    private static final double POI_RANGE = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        double lat = option.location.latitude;
        double lng = option.location.longitude;
        Places.City city = Places.nearestCity(lat, lng);
        if (Places.distance(lat, lng, city.lat, city.lng) > CITY_RANGE) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.cityCode = city.code;
            List<Places.Place> near = Places.nearby(lat, lng, POI_RANGE);
            Places.Place closest = near.isEmpty() ? null : near.get(0);
            if (closest != null && Places.distance(lat, lng, closest.lat, closest.lng) <= ADDRESS_RANGE) {
                result.address = closest.city + closest.address;
            } else {
                result.address = city.name.equals(city.province) ? city.name : city.province + city.name;
            }
            result.poiList = new ArrayList<>();
            for (Places.Place place : near) {
                result.poiList.add(new PoiInfo(place));
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        // Here the call always returns true and the answer always comes from the local table. The
        // SDK returns false when it cannot start the request.
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
