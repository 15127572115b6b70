package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * 替身：百度地图 SDK 的地图状态（中心点、缩放级别、中心点在屏幕上的位置）。
 */
public final class MapStatus {

    /**
     * Only these three; the SDK's MapStatus also has rotate, overlook and bound.
     */
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** 没有设置的项在应用时保持地图当前的值 */
        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
