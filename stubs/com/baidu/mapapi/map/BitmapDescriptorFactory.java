package com.baidu.mapapi.map;

/**
 * 替身：百度地图 SDK 的位图描述工厂。
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Only keeps the id; the Baidu SDK's factory decodes the resource into a bitmap.
        return new BitmapDescriptor(resourceId);
    }
}
