/*
 * Represents one user account as a row of a local ORMLite table plus a few in-memory extras. Every
 * field marked @DatabaseField becomes a column; carInfo, groupCarInfo and groupUserInfo carry no
 * annotation, so ORMLite neither stores nor loads them, and a User read back from the table has
 * them null. The database generates the id on insert, while the other fields, including the token,
 * balances, counts and coordinates, are plain values copied in through setters. toString prints a
 * subset of the fields.
 */
package com.me.libs.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述:用户表
 * </p>
 */
public class User implements Serializable {
    /**
     * generatedId = true makes ORMLite let the database assign this value when the row is created
     * and write it back into the object; before that it is 0.
     */
    @DatabaseField(generatedId = true)
    private int id; // 本地记录id
    @DatabaseField
    private String accessToken;
    /**
     * Integer and Boolean wrappers map to nullable columns, so expires and success can be stored
     * as null, unlike the primitive fields, which always hold a value.
     */
    @DatabaseField
    private Integer expires;
    @DatabaseField
    private Boolean success;
    @DatabaseField
    private String result;
    /**
     * A primitive boolean exposed through two getter/setter pairs; the Boolean pair boxes and
     * unboxes around this field.
     */
    @DatabaseField
    private boolean password;
    @DatabaseField
    private String accountId;// 36 流水号
    @DatabaseField
    private int countCharge;// 充电总次数
    @DatabaseField
    private double lngCompany;
    @DatabaseField
    private double lngHome;
    @DatabaseField
    private double latCompany;
    @DatabaseField
    private double latHome;
    @DatabaseField
    private int countOnceCard;// 计次卡数量
    @DatabaseField
    private String headFileId;// 头像地址
    /**
     * Amounts and coordinates are primitive double, so an unset balance reads 0.0 rather than
     * null, and sums follow floating-point rounding.
     */
    @DatabaseField
    private double rechargeAmount;// 累计充值
    @DatabaseField
    private String level;// 用户等级
    @DatabaseField
    private double accountAmount;// 账户余额
    @DatabaseField
    private double countScore;//账户积分
    @DatabaseField
    private String flagUser;// 是否为会员用户
    /**
     * With no columnName given, ORMLite names each column after its field, so this column keeps
     * the capital U; renaming any annotated field renames its column.
     */
    @DatabaseField
    private String UserType;// 用户类型
    @DatabaseField
    private String phone;// 把手机号存入相应表中
    @DatabaseField
    private String accountWechat;//微信
    @DatabaseField
    private String accountAlipay;//支付宝
    @DatabaseField
    private String accountMini;//小程序
    @DatabaseField
    private int counCashCoupon; // 现金券数量
    @DatabaseField
    private int countCounpon;//优惠券数量
    @DatabaseField
    private String nickname;    //昵称
    /**
     * Not annotated, so not a column; it is still non-transient, so Java serialization of a User
     * writes the list and every Car in it.
     */
    private List<Car> carInfo;
    private List<Car> groupCarInfo;
    /**
     * Also outside the table; like the two car lists, it has to be set again after a User is
     * loaded from the database.
     */
    private GroupUserInfo groupUserInfo;
    @DatabaseField
    private String flagReal;    //是否实名
    @DatabaseField
    private String addrHome;    //家地址
    @DatabaseField
    private String addrCompany; //公司地址
    @DatabaseField
    private String customerAccount;    //招商号
    @DatabaseField
    private int countUncharge; //未完成订单
    @DatabaseField
    private String flag_free_deduct;//免密支付
    @DatabaseField
    private int memberLevel;//会员等级


    /**
     * Prints a subset of the fields; accountId, success, result, password, groupCarInfo and
     * groupUserInfo, among others, are left out.
     */
    @Override
    public String toString() {
        // Concatenation turns a null field into the text null; carInfo goes through List.toString,
        // which calls each Car's toString, and the two coupon counts appear quoted, as in
        // counCashCoupon='3'.
        return "User{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", accountAmount=" + accountAmount +
                ", level='" + level + '\'' +
                ", flagReal='" + flagReal + '\'' +
                ", expires=" + expires +
                ", lngHome=" + lngHome +
                ", latHome=" + latHome +
                ", lngCompany=" + lngCompany +
                ", latCompany=" + latCompany +
                ", headFileId='" + headFileId + '\'' +
                ", UserType='" + UserType + '\'' +
                ", counCashCoupon='" + counCashCoupon + '\'' +
                ", countCounpon='" + countCounpon + '\'' +
                ", countScore=" + countScore +
                ", carInfo=" + carInfo +
                '}';
    }

    /**
     * Returns 0 for a User whose id has not been filled by ORMLite's create or by setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * May return null, since the field is an Integer; no unit or expiry check is applied here.
     */
    public Integer getExpires() {
        return expires;
    }

    public void setExpires(Integer expires) {
        this.expires = expires;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Boxes the primitive field, so it never returns null even though its return type allows it.
     */
    public Boolean getPassword() {
        return password;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     * A literal call such as setPassword(true) binds to the boolean overload below, because Java
     * prefers an exact primitive match before boxing.
     */
    public void setPassword(Boolean password) {
        this.password = password;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getCountCharge() {
        return countCharge;
    }

    public void setCountCharge(int countCharge) {
        this.countCharge = countCharge;
    }

    public double getLngCompany() {
        return lngCompany;
    }

    public void setLngCompany(double lngCompany) {
        this.lngCompany = lngCompany;
    }

    public double getLngHome() {
        return lngHome;
    }

    public void setLngHome(double lngHome) {
        this.lngHome = lngHome;
    }

    public double getLatCompany() {
        return latCompany;
    }

    public void setLatCompany(double latCompany) {
        this.latCompany = latCompany;
    }

    /**
     * Reads the same field as getPassword, returning the primitive directly.
     */
    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCounCashCoupon() {
        return counCashCoupon;
    }

    public void setCounCashCoupon(int counCashCoupon) {
        this.counCashCoupon = counCashCoupon;
    }

    public String getFlagReal() {
        return flagReal;
    }

    public void setFlagReal(String flagReal) {
        this.flagReal = flagReal;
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

    public double getCountScore() {
        return countScore;
    }

    public void setCountScore(double countScore) {
        this.countScore = countScore;
    }

    public String getFlagUser() {
        return flagUser;
    }

    public void setFlagUser(String flagUser) {
        this.flagUser = flagUser;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * An int column distinct from the String level field; neither is derived from the other.
     */
    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getCountUncharge() {
        return countUncharge;
    }

    public void setCountUncharge(int countUncharge) {
        this.countUncharge = countUncharge;
    }

    public int getCountOnceCard() {
        return countOnceCard;
    }

    public void setCountOnceCard(int countOnceCard) {
        this.countOnceCard = countOnceCard;
    }

    public double getLatHome() {
        return latHome;
    }

    public void setLatHome(double latHome) {
        this.latHome = latHome;
    }

    public String getHeadFileId() {
        return headFileId;
    }

    public void setHeadFileId(String headFileId) {
        this.headFileId = headFileId;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddrCompany() {
        return addrCompany;
    }

    public void setAddrCompany(String addrCompany) {
        this.addrCompany = addrCompany;
    }

    public int getCountCounpon() {
        return countCounpon;
    }

    public void setCountCounpon(int countCounpon) {
        this.countCounpon = countCounpon;
    }

    public String getAccountMini() {
        return accountMini;
    }

    public void setAccountMini(String accountMini) {
        this.accountMini = accountMini;
    }

    public String getFlag_free_deduct() {
        return flag_free_deduct;
    }

    public void setFlag_free_deduct(String flag_free_deduct) {
        this.flag_free_deduct = flag_free_deduct;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * The parameter userType differs from the field UserType only in case, so this plain
     * assignment reaches the field without this.
     */
    public void setUserType(String userType) {
        UserType = userType;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    /**
     * Changes only this object in memory; the stored row stays as it was until the User is saved
     * again.
     */
    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getAddrHome() {
        return addrHome;
    }

    public void setAddrHome(String addrHome) {
        this.addrHome = addrHome;
    }

    public List<Car> getCarInfo() {
        return carInfo;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getCarInfo.
     */
    public void setCarInfo(List<Car> carInfo) {
        this.carInfo = carInfo;
    }

    public List<Car> getGroupCarInfo() {
        return groupCarInfo;
    }

    public void setGroupCarInfo(List<Car> groupCarInfo) {
        this.groupCarInfo = groupCarInfo;
    }

    public GroupUserInfo getGroupUserInfo() {
        return groupUserInfo;
    }

    /**
     * Held only in memory; it is not persisted with the row.
     */
    public void setGroupUserInfo(GroupUserInfo groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }
}
