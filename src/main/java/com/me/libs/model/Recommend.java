/*
 * Holds one person's record as a serializable bean of identity, contact, account-total, location,
 * payment-account and exit fields. Numbers use wrapper types (Integer, Double), so a field the
 * source never filled stays null instead of 0, and callers that unbox it into int or double get a
 * NullPointerException. No method computes anything: each getter returns its field and each setter
 * replaces it, in any order. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and adding or removing a field stops earlier serialized copies from deserializing.
 */
package com.me.libs.model;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 功能描述:推荐人信息
 * </p>
 */
public class Recommend implements Serializable {
    private String id;
    private String sysOrgCode;             // OrganizationId
    private String sysCompanyCode;         // CompanyId
    private String userType;               // 用户类型
    private String cityCode;               // 城市编码
    private String openId;
    /**
     * Integer, not int: a missing count is null, so a line such as int n = r.getCountNumber()
     * throws when the field was never set.
     */
    private Integer countNumber;           // 累计邀请人数
    /**
     * Money totals are Double, so arithmetic on them follows binary floating-point rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double countAmount;            // 累计邀请佣金
    private Double countScore;             // 累计邀请积分
    private Double accountAmount;          // 账户余额
    /**
     * Current coordinates; lng and lat are set independently and never range-checked, so a pair
     * can have one value filled and the other null.
     */
    private Double lng;
    private Double lat;
    private Double rechargeAmount;         // 累计充值
    private String phone;
    private String nickname;
    private String headPicture;
    private String addrHome;
    private String addrCompany;
    private String userPwd;
    private String userName;
    /**
     * Flags such as flagUser, flagReal and flagFreeDeduct are Strings, not booleans, so any text
     * is accepted and none is interpreted here.
     */
    private String flagUser;
    private String idCard;
    private String flagReal;
    private Integer countCoupon;
    /**
     * Home and company coordinates form two more lng/lat pairs, each a Double that stays null
     * until set.
     */
    private Double lngHome;
    private Double latHome;
    private Double lngCompany;
    private Double latCompany;
    private String recommendPhone;
    private String level;
    private Integer countCashCoupon;
    private String accountWechat;
    private String accountAlipay;
    private String accountUnionpay;
    private String flagFreeDeduct;
    private String payType;
    private String registrationId;
    /**
     * The registration date is held as text while exitDate is a java.util.Date; this class
     * converts neither.
     */
    private String registerDate;
    private String attachmentId;
    private String mac;
    private String exitVip;
    /**
     * Date is mutable and getExitDate returns this same object, so changing the returned Date also
     * changes the value held here.
     */
    private Date exitDate;
    private String exitProcess;
    private String exitReason;
    private String customerAccount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    /**
     * Replaces the value as given; its accessors sit with the other identity fields even though
     * the field is declared last.
     */
    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFlagUser() {
        return flagUser;
    }

    public void setFlagUser(String flagUser) {
        this.flagUser = flagUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFlagReal() {
        return flagReal;
    }

    public void setFlagReal(String flagReal) {
        this.flagReal = flagReal;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns the Integer itself, possibly null; no zero default is substituted.
     */
    public Integer getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(Integer countNumber) {
        this.countNumber = countNumber;
    }

    public Double getCountAmount() {
        return countAmount;
    }

    public void setCountAmount(Double countAmount) {
        this.countAmount = countAmount;
    }

    public Double getCountScore() {
        return countScore;
    }

    public void setCountScore(Double countScore) {
        this.countScore = countScore;
    }

    public Double getAccountAmount() {
        return accountAmount;
    }

    /**
     * Replaces the balance outright; countAmount, rechargeAmount and accountAmount are separate
     * fields, and none is recalculated from the others.
     */
    public void setAccountAmount(Double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(Double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getAccountWechat() {
        return accountWechat;
    }

    public void setAccountWechat(String accountWechat) {
        this.accountWechat = accountWechat;
    }

    public String getAccountAlipay() {
        return accountAlipay;
    }

    public void setAccountAlipay(String accountAlipay) {
        this.accountAlipay = accountAlipay;
    }

    public String getAccountUnionpay() {
        return accountUnionpay;
    }

    public void setAccountUnionpay(String accountUnionpay) {
        this.accountUnionpay = accountUnionpay;
    }

    /**
     * Like countCashCoupon, a nullable Integer returned as stored.
     */
    public Integer getCountCoupon() {
        return countCoupon;
    }

    /**
     * Accepts null or any Integer, negatives included, with no check against countCashCoupon.
     */
    public void setCountCoupon(Integer countCoupon) {
        this.countCoupon = countCoupon;
    }

    public Integer getCountCashCoupon() {
        return countCashCoupon;
    }

    public void setCountCashCoupon(Integer countCashCoupon) {
        this.countCashCoupon = countCashCoupon;
    }

    public String getFlagFreeDeduct() {
        return flagFreeDeduct;
    }

    public void setFlagFreeDeduct(String flagFreeDeduct) {
        this.flagFreeDeduct = flagFreeDeduct;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * Accepts any Double, including null or a value outside -180 to 180; nothing here validates
     * it.
     */
    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLngHome() {
        return lngHome;
    }

    /**
     * Setting the home longitude leaves latHome unchanged, so both setters are needed to move the
     * home point.
     */
    public void setLngHome(Double lngHome) {
        this.lngHome = lngHome;
    }

    public Double getLatHome() {
        return latHome;
    }

    public void setLatHome(Double latHome) {
        this.latHome = latHome;
    }

    public String getAddrHome() {
        return addrHome;
    }

    public void setAddrHome(String addrHome) {
        this.addrHome = addrHome;
    }

    public Double getLngCompany() {
        return lngCompany;
    }

    public void setLngCompany(Double lngCompany) {
        this.lngCompany = lngCompany;
    }

    public Double getLatCompany() {
        return latCompany;
    }

    public void setLatCompany(Double latCompany) {
        this.latCompany = latCompany;
    }

    public String getAddrCompany() {
        return addrCompany;
    }

    public void setAddrCompany(String addrCompany) {
        this.addrCompany = addrCompany;
    }

    /**
     * Returns the raw text; callers that need a date must parse it themselves.
     */
    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getRecommendPhone() {
        return recommendPhone;
    }

    public void setRecommendPhone(String recommendPhone) {
        this.recommendPhone = recommendPhone;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getExitVip() {
        return exitVip;
    }

    public void setExitVip(String exitVip) {
        this.exitVip = exitVip;
    }

    public Date getExitDate() {
        return exitDate;
    }

    /**
     * Keeps a reference to the caller's Date, so later changes the caller makes to that object
     * show through getExitDate.
     */
    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public String getExitProcess() {
        return exitProcess;
    }

    public void setExitProcess(String exitProcess) {
        this.exitProcess = exitProcess;
    }

    public String getExitReason() {
        return exitReason;
    }

    /**
     * Stored as text with no link to exitVip or exitProcess; the class enforces no relation
     * between the exit fields.
     */
    public void setExitReason(String exitReason) {
        this.exitReason = exitReason;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    /**
     * Like every setter here, stores the argument as given; null is accepted and clears the field.
     */
    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }
}
