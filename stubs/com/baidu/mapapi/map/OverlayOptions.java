package com.baidu.mapapi.map;

/**
 * 替身：百度地图 SDK 的覆盖物选项基类（标注、圆）。地图保存加入的选项并按它们作画。
 */
public abstract class OverlayOptions {
}
