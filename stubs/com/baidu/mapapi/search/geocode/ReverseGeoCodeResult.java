package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 替身：百度反地理编码结果：坐标所在的地址、城市编码与附近的 POI。
 */
public class ReverseGeoCodeResult extends SearchResult {

    String address;
    LatLng location;
    int cityCode;
    List<PoiInfo> poiList;

    /**
     * Only these four getters are kept; the SDK's result also offers more, such as
     * getAddressDetail.
     */
    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public int getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
