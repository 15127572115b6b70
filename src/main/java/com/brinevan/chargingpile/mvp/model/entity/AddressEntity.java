/*
 * Holds one saved contact address, the list item type that custAddress returns inside its
 * BaseResponse. Most fields mirror the parameters that custAddressAdd and custAddressUpdate send.
 * createDate, cityCode and selected have no counterpart among those parameters. Being
 * Serializable, instances can pass through Java serialization as a whole. Getters and setters are
 * plain field access with no validation, so any field may be null.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {

    /**
     * The value custAddressUpdate and custAddressDelete take as their id field to name the row to
     * change or remove.
     */
    private String id;
    private String createDate;
    private String customerAccount;
    private String contactName; //联系人
    private String gender; //性别
    private String contactNumber; //电话
    private String addressType; //类型
    private String address; // 地址
    private String addressName;
    /**
     * Coordinates stay as text; nothing here parses or range-checks them, so they pass to the lng
     * and lat form fields exactly as held.
     */
    private String lng;
    private String lat;
    private String baiduCode; //百度城市编码
    private String cityCode;
    /**
     * Not sent by custAddressAdd or custAddressUpdate, so it lives only in this object; it is
     * false in each new instance until setSelected changes it.
     */
    private  boolean selected;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBaiduCode(String baiduCode) {
        this.baiduCode = baiduCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



    @Override
    public String toString() {
        // Built through the getters, so every field appears, and a null field prints as the word
        // null.
        return "AddressEntity(id=" + this.getId() + ", createDate=" + this.getCreateDate() + ", customerAccount=" + this.getCustomerAccount() + ", contactName=" + this.getContactName() + ", gender=" + this.getGender() + ", contactNumber=" + this.getContactNumber() + ", addressType=" + this.getAddressType() + ", address=" + this.getAddress() + ", addressName=" + this.getAddressName() + ", lng=" + this.getLng() + ", lat=" + this.getLat() + ", baiduCode=" + this.getBaiduCode() + ", cityCode=" + this.getCityCode() + ", selected=" + this.isSelected() + ")";
    }

    public String getId() {
        return this.id;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getCustomerAccount() {
        return this.customerAccount;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getContactNumber() {
        return this.contactNumber;
    }

    public String getAddressType() {
        return this.addressType;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAddressName() {
        return this.addressName;
    }

    public String getLng() {
        return this.lng;
    }

    public String getLat() {
        return this.lat;
    }

    public String getBaiduCode() {
        return this.baiduCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
