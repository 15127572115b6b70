/*
 * Carries the figures of one order's payment query as a flat serializable bean: order and member
 * identifiers, city and billing fields, gross fees, discount and discounted amounts, and QR-code
 * coupon data. Nearly every value is a String, so the class never parses, rounds or sums money; it
 * passes on whatever text its producer wrote. The only fields that are not Strings are the int
 * coupon count and the boolean member flag, which read 0 and false until set. Each accessor pair
 * reads or writes exactly one field with no validation, so calls can come in any order. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field stops earlier serialized copies from deserializing.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:订单支付查询对象
 * </p>
 */
public class OrderPayDetail implements Serializable {
    /**
     * Primitive int, so a source that never sets it reports 0 coupons rather than null;
     * setCouponNum accepts any int, negatives included.
     */
    private int couponNum;//优惠券数量
    private String countCharge;//充电数
    private String codeType;//计费版本
    /**
     * Like the fee and discount fields below, the total is text and no numeric form is checked, so
     * "12.5" and "12.50" stay distinct strings and compare unequal with equals.
     */
    private String amountAll;//总优惠
    private String cityCode;//城市代码
    private String qrcode;//二维码析出
    private String feeWinter;//冬季免费电费
    private String chargeOrderNo;//订单编号
    private String dueTime;//计费时间
    private String feeNight;//夜间免费电费
    private String priceDegree;//总电费单价
    private String qrcodeCoupon;//二维码优惠券
    private String feeCharge;//总费
    private String qrcodeAmount;//二维码金额
    private String feeService;//服务费总
    private String memberId;//用户流水号
    private String emergencyDiscount;//车辆优惠节假日优惠
    private String deliveryDiscount;//预约优惠
    private String otherDiscount;//其他优惠
    private String chargeDiscount;//集团充电优惠
    private String disFeeService;//优惠服务费
    private String disFeeCharge;//优惠电费
    private String oriFeeService;//原始服务费
    private String demandType;//电费计算方式
    private String discountPlatform;//平台优惠
    /**
     * Primitive boolean defaulting to false, read through isMemberFlag rather than a get-prefixed
     * method, following the JavaBeans naming for boolean properties.
     */
    private boolean memberFlag;//是否成员
    private String groupId;//集团id
    private String nightDiscount;//夜间优惠
    private String disFeeNight;//夜间优惠金额
    private String winterDiscount;//寒暑优惠
    private String disFeeWinter;//寒暑电费
    private String maintainDiscount;

    /**
     * Returns the stored count directly; nothing is computed from the discount fields.
     */
    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getCountCharge() {
        return countCharge;
    }

    /**
     * Takes the count as a String, unlike couponNum, so callers needing a number must parse it
     * themselves and handle a null or non-numeric value.
     */
    public void setCountCharge(String countCharge) {
        this.countCharge = countCharge;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getAmountAll() {
        return amountAll;
    }

    public void setAmountAll(String amountAll) {
        this.amountAll = amountAll;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getFeeWinter() {
        return feeWinter;
    }

    public void setFeeWinter(String feeWinter) {
        this.feeWinter = feeWinter;
    }

    /**
     * Returns the order number exactly as stored; it is null until setChargeOrderNo is called.
     */
    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getDueTime() {
        return dueTime;
    }

    /**
     * Stores the time as text; no date format is parsed or enforced here.
     */
    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getFeeNight() {
        return feeNight;
    }

    public void setFeeNight(String feeNight) {
        this.feeNight = feeNight;
    }

    public String getPriceDegree() {
        return priceDegree;
    }

    public void setPriceDegree(String priceDegree) {
        this.priceDegree = priceDegree;
    }

    public String getQrcodeCoupon() {
        return qrcodeCoupon;
    }

    public void setQrcodeCoupon(String qrcodeCoupon) {
        this.qrcodeCoupon = qrcodeCoupon;
    }

    public String getFeeCharge() {
        return feeCharge;
    }

    /**
     * Overwrites the gross fee only; disFeeCharge and the other amounts are not updated, so
     * related fields must be set separately to stay consistent.
     */
    public void setFeeCharge(String feeCharge) {
        this.feeCharge = feeCharge;
    }

    public String getQrcodeAmount() {
        return qrcodeAmount;
    }

    public void setQrcodeAmount(String qrcodeAmount) {
        this.qrcodeAmount = qrcodeAmount;
    }

    public String getFeeService() {
        return feeService;
    }

    public void setFeeService(String feeService) {
        this.feeService = feeService;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getEmergencyDiscount() {
        return emergencyDiscount;
    }

    public void setEmergencyDiscount(String emergencyDiscount) {
        this.emergencyDiscount = emergencyDiscount;
    }

    public String getDeliveryDiscount() {
        return deliveryDiscount;
    }

    public void setDeliveryDiscount(String deliveryDiscount) {
        this.deliveryDiscount = deliveryDiscount;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public String getChargeDiscount() {
        return chargeDiscount;
    }

    public void setChargeDiscount(String chargeDiscount) {
        this.chargeDiscount = chargeDiscount;
    }

    public String getDisFeeService() {
        return disFeeService;
    }

    /**
     * Independent of oriFeeService and feeService: the class never derives one service amount from
     * another.
     */
    public void setDisFeeService(String disFeeService) {
        this.disFeeService = disFeeService;
    }

    public String getDisFeeCharge() {
        return disFeeCharge;
    }

    public void setDisFeeCharge(String disFeeCharge) {
        this.disFeeCharge = disFeeCharge;
    }

    public String getOriFeeService() {
        return oriFeeService;
    }

    public void setOriFeeService(String oriFeeService) {
        this.oriFeeService = oriFeeService;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getDiscountPlatform() {
        return discountPlatform;
    }

    public void setDiscountPlatform(String discountPlatform) {
        this.discountPlatform = discountPlatform;
    }

    public boolean isMemberFlag() {
        return memberFlag;
    }

    /**
     * Stored as given; memberFlag and groupId are separate fields, so setting one leaves the other
     * untouched.
     */
    public void setMemberFlag(boolean memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNightDiscount() {
        return nightDiscount;
    }

    public void setNightDiscount(String nightDiscount) {
        this.nightDiscount = nightDiscount;
    }

    public String getDisFeeNight() {
        return disFeeNight;
    }

    public void setDisFeeNight(String disFeeNight) {
        this.disFeeNight = disFeeNight;
    }

    public String getWinterDiscount() {
        return winterDiscount;
    }

    public void setWinterDiscount(String winterDiscount) {
        this.winterDiscount = winterDiscount;
    }

    public String getDisFeeWinter() {
        return disFeeWinter;
    }

    public void setDisFeeWinter(String disFeeWinter) {
        this.disFeeWinter = disFeeWinter;
    }

    public String getMaintainDiscount() {
        return maintainDiscount;
    }

    /**
     * Like every setter here, keeps the argument as given with no check; passing null clears the
     * value.
     */
    public void setMaintainDiscount(String maintainDiscount) {
        this.maintainDiscount = maintainDiscount;
    }
}
