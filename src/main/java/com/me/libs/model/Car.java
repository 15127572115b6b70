/*
 * Describes a user's car as a row stored through ORMLite and as a Serializable object that can be
 * passed between components. Annotated fields are the table's columns. The selection flag lives
 * only in memory, so it is false on every Car loaded from the database or built by a constructor.
 * The constructors fill different subsets of the columns and leave the rest null, and
 * getBatteryCapacity substitutes a default so callers always get non-empty text.
 */
package com.me.libs.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Car implements Serializable {
    /**
     * The database assigns this value on insert, and until then it is 0; ORMLite uses this field
     * as the key when it updates or deletes the row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String licenceNumber;
    @DatabaseField
    private String carType;
    @DatabaseField
    private String groupId;
    @DatabaseField
    private String groupCarId;
    @DatabaseField
    private String baseCarId;
    @DatabaseField
    private String carModel;
    @DatabaseField
    private String batteryCapacity;
    @DatabaseField
    private String custCarId;
    @DatabaseField
    private String carPictureIds;
    @DatabaseField
    private String userPhone;

    /***非持久化字段*/
    private boolean isSelect;

    /**
     * ORMLite turns rows into objects through this no-argument constructor before it sets the
     * fields, so the constructor must stay even though it does nothing.
     */
    public Car() {
    }

    public Car(String carModel, String batteryCapacity) {
        this.carModel = carModel;
        this.batteryCapacity = batteryCapacity;
    }

    /**
     * The picture argument goes into carPictureIds; custCarId, userPhone, carType and the group
     * and base ids stay null.
     */
    public Car(String licenceNumber, String carModel, String batteryCapacity, String carPictureId) {
        this.licenceNumber = licenceNumber;
        this.carModel = carModel;
        this.batteryCapacity = batteryCapacity;
        this.carPictureIds = carPictureId;
    }

    public Car(String custCarId, String licenceNumber, String carModel, String batteryCapacity, String carPictureId, String userPhone) {
        this.custCarId = custCarId;
        this.licenceNumber = licenceNumber;
        this.carModel = carModel;
        this.batteryCapacity = batteryCapacity;
        this.carPictureIds = carPictureId;
        this.userPhone = userPhone;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    /**
     * Returns "0.0" when the stored value is null or an empty string, since TextUtils.isEmpty
     * checks both. Any other text, including whitespace or non-numeric text, is returned as it is.
     */
    public String getBatteryCapacity() {
        if (TextUtils.isEmpty(batteryCapacity)) {
            return "0.0";
        } else {
            return batteryCapacity;
        }
    }

    public void setBatteryCapacity(String batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public String getCustCarId() {
        return custCarId;
    }

    public void setCustCarId(String custCarId) {
        this.custCarId = custCarId;
    }

    /**
     * Reads the carPictureIds column; the getter and setter use a singular name, but one field
     * sits behind them.
     */
    public String getCarPictureId() {
        return carPictureIds;
    }

    public void setCarPictureId(String carPictureId) {
        this.carPictureIds = carPictureId;
    }

    @Override
    public String toString() {
        // Leaves out carType, groupId, groupCarId, baseCarId and isSelect, so log output does not
        // show them.
        return "Car{" +
                "id=" + id +
                ", custCarId='" + custCarId + '\'' +
                ", licenceNumber='" + licenceNumber + '\'' +
                ", carModel='" + carModel + '\'' +
                ", batteryCapacity=" + batteryCapacity +
                ", carPictureIds='" + carPictureIds + '\'' +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCarId() {
        return groupCarId;
    }

    public void setGroupCarId(String groupCarId) {
        this.groupCarId = groupCarId;
    }

    public String getBaseCarId() {
        return baseCarId;
    }

    public void setBaseCarId(String baseCarId) {
        this.baseCarId = baseCarId;
    }
}
