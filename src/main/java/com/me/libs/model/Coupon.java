/*
 * Holds one coupon record as a Serializable bean: codes, a name and a type, the discount values, a
 * window in dateS and dateE, account and org fields, and a chargeOrderNo. Every value except
 * flagCity and fromType is a String, so amounts and dates are kept as text that callers must
 * parse; those two ints read 0 when never set. The class has only getters, setters and toString,
 * and it uses the implicit no-argument constructor.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the members, and any change to
 * the fields breaks reading instances that were serialized before it.
 */
public class Coupon implements Serializable {

    private String id;
    private String couponCode;
    private String couponName;
    private String couponType;
    /**
     * Kept as text and not checked against couponType; freePercent and freeAmount can both be set
     * on the same object.
     */
    private String freePercent;//打折比例
    private String freeAmount;//代金券金额
    /**
     * dateS and dateE are plain strings. Any check that a coupon falls within its window must
     * parse them, and nothing here makes sure that dateS comes before dateE.
     */
    private String dateS;
    private String dateE;
    private String receiveTime;
    private String cityCode;
    private String customerAccount;
    private String sysOrgCode;
    private String sysCompanyCode;
    private String chargeOrderNo;
    /**
     * An int flag that reads 0 both when it is set to 0 and when it is never set.
     */
    private int flagCity;
    private String ruleId;
    private String createDate;
    /**
     * Like flagCity, this reads 0 when never set.
     */
    private int fromType;
    /**
     * freeDegree and baseAmount are text and have no link inside this class to freePercent or
     * freeAmount.
     */
    private String freeDegree;
    private String baseAmount;
    private String couponExplain;
    /**
     * useTime is independent of receiveTime and createDate, and each of them is set on its own.
     */
    private String useTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getFreePercent() {
        return freePercent;
    }

    public void setFreePercent(String freePercent) {
        this.freePercent = freePercent;
    }

    /**
     * Returns the raw string, which is null if never set; conversion to a number is left to the
     * caller.
     */
    public String getFreeAmount() {
        return freeAmount;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public String getDateS() {
        return dateS;
    }

    public void setDateS(String dateS) {
        this.dateS = dateS;
    }

    public String getDateE() {
        return dateE;
    }

    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getSysOrgCode() {
        return sysOrgCode;
    }

    public void setSysOrgCode(String sysOrgCode) {
        this.sysOrgCode = sysOrgCode;
    }

    public String getSysCompanyCode() {
        return sysCompanyCode;
    }

    public void setSysCompanyCode(String sysCompanyCode) {
        this.sysCompanyCode = sysCompanyCode;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public int getFlagCity() {
        return flagCity;
    }

    public void setFlagCity(int flagCity) {
        this.flagCity = flagCity;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the int as stored, with no mapping to names in this class.
     */
    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getCouponExplain() {
        return couponExplain;
    }

    public void setCouponExplain(String couponExplain) {
        this.couponExplain = couponExplain;
    }

    public String getFreeDegree() {
        return freeDegree;
    }

    public void setFreeDegree(String freeDegree) {
        this.freeDegree = freeDegree;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    @Override
    public String toString() {
        // Leaves out freeDegree, baseAmount, couponExplain and useTime, so log output shows none
        // of them even when they are set.
        return "Coupon{" +
                "id='" + id + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponType='" + couponType + '\'' +
                ", freePercent='" + freePercent + '\'' +
                ", freeAmount='" + freeAmount + '\'' +
                ", dateS='" + dateS + '\'' +
                ", dateE='" + dateE + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", customerAccount='" + customerAccount + '\'' +
                ", sysOrgCode='" + sysOrgCode + '\'' +
                ", sysCompanyCode='" + sysCompanyCode + '\'' +
                ", chargeOrderNo='" + chargeOrderNo + '\'' +
                ", flagCity=" + flagCity +
                ", ruleId='" + ruleId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", fromType=" + fromType +
                '}';
    }
}
