/*
 * One car model record with an id, model name and battery capacity, all strings exposed through
 * getters only.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:车型
 * </p>
 */
public class CarType {
    private String id;
    private String carModel;        // 车型
    private String batteryCapacity; // 电池容量

    public String getId() {
        return id;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getBatteryCapacity() {
        return batteryCapacity;
    }
}
