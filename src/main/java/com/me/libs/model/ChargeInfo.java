/*
 * Carries seven string fields and an int type between Android components as a Parcelable. A Parcel
 * has no field names, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order and with the same types. CREATOR is what the platform calls to rebuild the object on
 * the receiving side. clearData resets the instance for reuse but keeps access_token.
 */
package com.me.libs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeInfo implements Parcelable {

    private String access_token;
    private String innerOrderNo;
    private String pileCode;
    private String operateUser;
    private String lng;
    private String lat;
    private String chargePhoteId;
    /**
     * Holds 0 after the no-argument constructor but -1 after clearData, so the two starting states
     * differ.
     */
    private int type;

    public ChargeInfo() {
    }

    public ChargeInfo(String access_token, String innerOrderNo, String pileCode, String operateUser, String lng, String lat, String chargePhoteId, int type) {
        this.access_token = access_token;
        this.innerOrderNo = innerOrderNo;
        this.pileCode = pileCode;
        this.operateUser = operateUser;
        this.lng = lng;
        this.lat = lat;
        this.chargePhoteId = chargePhoteId;
        this.type = type;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. If one side is reordered without the
     * other, every later value shifts into the wrong field and the int is read from the wrong
     * position.
     */
    protected ChargeInfo(Parcel in) {
        access_token = in.readString();
        innerOrderNo = in.readString();
        pileCode = in.readString();
        operateUser = in.readString();
        lng = in.readString();
        lat = in.readString();
        chargePhoteId = in.readString();
        type = in.readInt();
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getInnerOrderNo() {
        return innerOrderNo;
    }

    public void setInnerOrderNo(String innerOrderNo) {
        this.innerOrderNo = innerOrderNo;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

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

    public String getChargePhoteId() {
        return chargePhoteId;
    }

    public void setChargePhoteId(String chargePhoteId) {
        this.chargePhoteId = chargePhoteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Nulls every string field except access_token and sets type to -1. The object can then be
     * filled again while its access_token stays the same.
     */
    public void clearData() {
        setChargePhoteId(null);
        setLat(null);
        setLng(null);
        setInnerOrderNo(null);
        setOperateUser(null);
        setPileCode(null);
        setType(-1);
    }

    public static final Creator<ChargeInfo> CREATOR = new Creator<ChargeInfo>() {
        @Override
        public ChargeInfo createFromParcel(Parcel in) {
            return new ChargeInfo(in);
        }

        @Override
        public ChargeInfo[] newArray(int size) {
            return new ChargeInfo[size];
        }
    };

    /**
     * Returning 0 tells the platform that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(innerOrderNo);
        dest.writeString(pileCode);
        dest.writeString(operateUser);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(chargePhoteId);
        dest.writeInt(type);
    }
}
