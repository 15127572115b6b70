/*
 * Holds a position as double lng and lat, plus an address, a time string, an int infoType and one
 * further string, and can be serialized. Fields that the four-argument constructor leaves out keep
 * their defaults: infoType is 0 and businessRadiusStation is null.
 */
package com.me.libs.model;

import java.io.Serializable;

public class Location implements Serializable {
    /**
     * Because these are doubles, an unset coordinate reads 0.0, which cannot be told apart from a
     * real zero.
     */
    private double lng;
    private double lat;
    private String addr;
    /**
     * locTime is text, kept in whatever format the caller supplies.
     */
    private String locTime;
    private int infoType;
    private String businessRadiusStation;

    public Location() {
    }

    public Location(double lng, double lat, String addr, String locTime) {
        this.lng = lng;
        this.lat = lat;
        this.addr = addr;
        this.locTime = locTime;
    }

    @Override
    public String toString() {
        // Omits infoType and businessRadiusStation.
        return "Location{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", addr='" + addr + '\'' +
                ", locTime='" + locTime + '\'' +
                '}';
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLocTime() {
        return locTime;
    }

    public void setLocTime(String locTime) {
        this.locTime = locTime;
    }

    public String getBusinessRadiusStation() {
        return businessRadiusStation;
    }

    public void setBusinessRadiusStation(String businessRadiusStation) {
        this.businessRadiusStation = businessRadiusStation;
    }
}
