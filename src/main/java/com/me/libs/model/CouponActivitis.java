/*
 * Holds one recharge activity as parsed fields with getters. It also has a selected flag that only
 * the client changes, through setSelected; the flag defaults to 0, so every activity starts
 * unselected.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * 一项充值活动（cust/charge-activities 的 results）：充值 requireMoney 元，赠送 couponName。
 */
public class CouponActivitis implements Serializable {

    private String activityName;//活动名称
    /**
     * Kept as a double, unlike the string amounts in other models, so it can be compared or summed
     * directly.
     */
    private double requireMoney;//充值金额
    private String couponName;//赠送的优惠券
    private String couponId;
    private String ruleId;
    private String userType;
    /**
     * 仅客户端使用：1 选中，0 未选
     */
    private int selected;

    public String getActivityName() {
        return activityName;
    }

    public double getRequireMoney() {
        return requireMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getUserType() {
        return userType;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
