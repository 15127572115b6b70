package com.baidu.location;

/**
 * 替身：百度定位 SDK 的 Address（定位结果的地址信息）。
 * 只保留调用方读取的 address 字段，即完整地址文本。
 */
public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
