package com.baidu.mapapi.map;

/**
 * 替身：百度地图 SDK 的边框样式（宽度像素、颜色）。
 */
public class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
