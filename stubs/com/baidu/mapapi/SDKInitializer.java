package com.baidu.mapapi;

import android.content.Context;

/**
 * 替身：百度地图 SDK 的初始化入口。替身的地图与检索不需要密钥、引擎或本地库，初始化无事可做。
 */
public class SDKInitializer {

    /**
     * Empty, unlike the Baidu SDK, which starts its map engine here.
     */
    public static void initialize(Context context) {
    }
}
