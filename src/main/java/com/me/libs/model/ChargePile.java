/*
 * Holds one record of a charging pile as a Serializable bean whose only logic is getters, setters
 * and toString. Almost all values are strings, including lng, lat, chargeV and chargeA, so callers
 * must parse them before doing any arithmetic; only flagCharge and flagChargeIn are ints. No
 * constructor is declared, so objects come from the implicit no-argument constructor. Fields are
 * then filled one by one, and any field left unset is null if it is a string and 0 if it is an
 * int.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field changes that value, and bytes written with the old shape then fail to
 * deserialize.
 */
public class ChargePile implements Serializable {

    private String id;
    private String pileCode;
    private String stationCode;
    private String managerCode;
    /**
     * flagService, flagConnect, flagAlarm, flagLock, flagRelay and flagChargeCar are Strings, so
     * an absent value is null and comparisons need equals rather than ==.
     */
    private String flagService;
    private String flagConnect;
    /**
     * Unlike the string flags, this is an int, so it reads 0 rather than null when never set, and
     * an explicit 0 cannot be told apart from a missing value.
     */
    private int flagCharge;
    /**
     * Behaves the same way as flagCharge and reads 0 when unset.
     */
    private int flagChargeIn;
    /**
     * serviceState and pileType are Strings that are read back exactly as set; nothing in this
     * class validates them.
     */
    private String serviceState;
    private String pileType;
    private String remark;
    private String flagAlarm;
    private String chargeV;
    private String ammeterCurrent;
    private String chargeA;
    /**
     * Stored as a String, unlike the double coordinates in Location, so converting between the two
     * needs parsing and a null check.
     */
    private String lng;
    private String lat;
    private String address;
    /**
     * temperature, capacityCurrent, ammeterCurrent, chargeV and chargeA are also text, so any
     * number format or blank value is kept exactly as received.
     */
    private String temperature;
    private String capacityCurrent;
    private String flagLock;
    /**
     * chargeOrderNo and innerOrderNo are separate fields with separate accessors, and setting one
     * leaves the other unchanged.
     */
    private String chargeOrderNo;
    private String orgId;
    private String carCode;
    private String createBy;
    private String createName;
    /**
     * createDate and updateDate are plain strings, so ordering or comparing them as times needs
     * parsing in the caller's format.
     */
    private String createDate;
    private String sysOrgCode;
    private String sysCompanyCode;
    private String updateBy;
    private String updateName;
    private String updateDate;
    private String companyName;
    private String stationName;
    /**
     * This field shares its name with the one in ChargeInfo, but nothing here copies it across;
     * code that moves data between the two must set it itself.
     */
    private String innerOrderNo;
    private String flagRelay;
    private String flagChargeCar;

    public String getSysCompanyCode() {
        return sysCompanyCode;
    }

    public void setSysCompanyCode(String sysCompanyCode) {
        this.sysCompanyCode = sysCompanyCode;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * The id here is a String, unlike the generated int id in Car.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getSysOrgCode() {
        return sysOrgCode;
    }

    public void setSysOrgCode(String sysOrgCode) {
        this.sysOrgCode = sysOrgCode;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getFlagConnect() {
        return flagConnect;
    }

    public void setFlagConnect(String flagConnect) {
        this.flagConnect = flagConnect;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the raw text, which may be null or may not parse as a number.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getFlagService() {
        return flagService;
    }

    public void setFlagService(String flagService) {
        this.flagService = flagService;
    }

    public String getChargeA() {
        return chargeA;
    }

    public void setChargeA(String chargeA) {
        this.chargeA = chargeA;
    }

    public String getChargeV() {
        return chargeV;
    }

    public void setChargeV(String chargeV) {
        this.chargeV = chargeV;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getFlagCharge() {
        return flagCharge;
    }

    public void setFlagCharge(int flagCharge) {
        this.flagCharge = flagCharge;
    }

    public int getFlagChargeIn() {
        return flagChargeIn;
    }

    public void setFlagChargeIn(int flagChargeIn) {
        this.flagChargeIn = flagChargeIn;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getAmmeterCurrent() {
        return ammeterCurrent;
    }

    public void setAmmeterCurrent(String ammeterCurrent) {
        this.ammeterCurrent = ammeterCurrent;
    }

    public String getFlagAlarm() {
        return flagAlarm;
    }

    public void setFlagAlarm(String flagAlarm) {
        this.flagAlarm = flagAlarm;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getCapacityCurrent() {
        return capacityCurrent;
    }

    public void setCapacityCurrent(String capacityCurrent) {
        this.capacityCurrent = capacityCurrent;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPileType() {
        return pileType;
    }

    public void setPileType(String pileType) {
        this.pileType = pileType;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getInnerOrderNo() {
        return innerOrderNo;
    }

    public void setInnerOrderNo(String innerOrderNo) {
        this.innerOrderNo = innerOrderNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getManagerCode() {
        return managerCode;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public String getFlagRelay() {
        return flagRelay;
    }

    public void setFlagRelay(String flagRelay) {
        this.flagRelay = flagRelay;
    }

    public String getFlagChargeCar() {
        return flagChargeCar;
    }

    public void setFlagChargeCar(String flagChargeCar) {
        this.flagChargeCar = flagChargeCar;
    }

    public String getFlagLock() {
        return flagLock;
    }

    public void setFlagLock(String flagLock) {
        this.flagLock = flagLock;
    }

    @Override
    public String toString() {
        // Prints only id, pileCode and carCode plus the create, update, org and company fields.
        // Values such as flagCharge, lng, lat, address and stationName are left out, so log lines
        // won't show them.
        return "ChargePile{" +
                "sysCompanyCode='" + sysCompanyCode + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", id='" + id + '\'' +
                ", pileCode='" + pileCode + '\'' +
                ", updateName='" + updateName + '\'' +
                ", carCode='" + carCode + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", sysOrgCode='" + sysOrgCode + '\'' +
                ", createName='" + createName + '\'' +
                '}';
    }
}
