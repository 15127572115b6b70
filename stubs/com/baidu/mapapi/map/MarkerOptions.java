package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 替身：百度地图 SDK 的标注选项。图标的底边中点落在 position 上。
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    /**
     * Stored but unused: markers are neither stacked by zIndex nor draggable.
     */
    int zIndex;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
