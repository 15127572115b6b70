/*
 * Value object for one place: a name, address text, a selected flag and longitude/latitude. The
 * full constructor sets all five, while the no-arg one leaves the strings null, the flag false and
 * both coordinates 0.0. Only the address and the coordinates have setters, so the name and the
 * flag are fixed after construction.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:地址(家、公司、当前位置、搜索结果)
 * </p>
 */
public class Address implements Serializable {
    private String name;     // 名称
    private String address;  // 地址
    private boolean selecte; // 是否选中
    private double lng;
    private double lat;

    public Address() {
    }

    public Address(String name, String address, boolean selecte, double lng, double lat) {
        this.name = name;
        this.address = address;
        this.selecte = selecte;
        this.lng = lng;
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
