/*
 * Holds one charging order as a flat set of strings. These cover scheduling, service staff, the
 * car, live charging readings, fees and discounts, payment and photos. Nearly every field is
 * read-only through getters; only the order number has a setter. The class is Serializable, so a
 * whole order can be stored or passed as one value.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:充电订单
 * </p>
 */
public class SaleBill implements Serializable {
    private String chargeOrderNo;    // 订单编号
    private String orderState;       // 订单状态
    private String demandType;       // 需求类型
    /**
     * The four times are strings, so callers must parse them before comparing or formatting.
     */
    private String demandTime;       // 下单时间
    private String appointTime;      // 预约时间
    private String changeTime;       // 改约时间
    private String username;         // 服务人员账号
    private String operateUser;      // 服务人员
    private String mobilePhone;      // 服务人员电话
    private String servicePhone;     // 客服电话
    private String serviceState;     // 服务状态
    /**
     * Several photo paths share one string; for example, "a.jpg&&&b.jpg" splits into two paths.
     */
    private String operatePicture;   // 服务照片(&&&分隔)
    private String licenceNumber;    // 车牌号
    private String contactPhone;     // 联系电话
    private String address;          // 地址
    private String remarks;          // 备注
    private String pileCode;         // 桩编号
    /**
     * The live readings (start and end time, energy, voltage, current, power and percentage) are
     * text too; none are converted to numbers here.
     */
    private String chargeTimeS;      // 充电开始时间
    private String chargeTimeE;      // 充电结束时间
    private String countCharge;      // 充电量
    private String chargeV;          // 电压
    private String chargeA;          // 电流
    private String powerCurrent;     // 功率
    private String soc;              // 电量百分比
    private String flagCharge;       // 充电标识
    /**
     * Money fields are kept as text, and this class does no arithmetic on them, so the caller must
     * parse and compute any total or difference.
     */
    private String amountAll;        // 总金额
    private String feeCharge;        // 电费
    private String feeService;       // 服务费
    private String feeNight;         // 夜间服务费
    private String feeWinter;        // 冬季服务费
    private String baseExtraAmount;  // 附加费
    private String couponType;       // 优惠券类型
    private String discountCoupon;   // 优惠券优惠
    private String discountMember;   // 会员优惠
    private String discountPlatform; // 平台优惠
    private String payAccount;       // 支付账号
    private String payType;          // 支付方式
    private String payAmount;        // 实付金额
    private String orderFlag;        // 订单标识
    private String firstOrderFlag;   // 首单标识
    /**
     * These two are separate from operatePicture; no separator is defined for them in this class.
     */
    private String carPhotos;        // 充电前车辆照片
    private String recyclePhotos;    // 充电后车辆照片
    /**
     * Held as text, while EvaluatePopupwindow reports its rating as an int, so any comparison
     * between the two needs a conversion.
     */
    private String evaluateType;     // 评价

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    /**
     * Every other field has only a getter, so an instance built this way carries just the order
     * number, with everything else null.
     */
    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getDemandTime() {
        return demandTime;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getUsername() {
        return username;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServiceState() {
        return serviceState;
    }

    public String getOperatePicture() {
        return operatePicture;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPileCode() {
        return pileCode;
    }

    public String getChargeTimeS() {
        return chargeTimeS;
    }

    public String getChargeTimeE() {
        return chargeTimeE;
    }

    public String getCountCharge() {
        return countCharge;
    }

    public String getChargeV() {
        return chargeV;
    }

    public String getChargeA() {
        return chargeA;
    }

    public String getPowerCurrent() {
        return powerCurrent;
    }

    public String getSoc() {
        return soc;
    }

    public String getFlagCharge() {
        return flagCharge;
    }

    public String getAmountAll() {
        return amountAll;
    }

    public String getFeeCharge() {
        return feeCharge;
    }

    public String getFeeService() {
        return feeService;
    }

    public String getFeeNight() {
        return feeNight;
    }

    public String getFeeWinter() {
        return feeWinter;
    }

    public String getBaseExtraAmount() {
        return baseExtraAmount;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDiscountCoupon() {
        return discountCoupon;
    }

    public String getDiscountMember() {
        return discountMember;
    }

    public String getDiscountPlatform() {
        return discountPlatform;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public String getFirstOrderFlag() {
        return firstOrderFlag;
    }

    public String getCarPhotos() {
        return carPhotos;
    }

    public String getRecyclePhotos() {
        return recyclePhotos;
    }

    public String getEvaluateType() {
        return evaluateType;
    }
}
