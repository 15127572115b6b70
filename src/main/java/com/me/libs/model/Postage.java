/*
 * City pricing settings: night and winter periods as text, unit prices for electricity and service
 * as doubles, and fee, maintenance, rent and deposit amounts as strings. There are only getters,
 * so each record holds whatever the parser filled in.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:城市资费
 * </p>
 */
public class Postage {
    private String nightStart;   // 夜间开始
    private String nightEnd;     // 夜间结束
    private String winterMonths; // 冬季月份
    /**
     * The two unit prices are doubles and default to 0.0 when absent, while the other amounts are
     * strings that default to null.
     */
    private double priceCharge;  // 电价
    private double priceService; // 服务价
    private String feeService;   // 服务费
    private String feeNight;     // 夜间服务费
    private String feeWinter;    // 冬季服务费
    private String maintain;     // 维护费
    private String rent;         // 租金
    private String guarantee;    // 保证金

    public String getNightStart() {
        return nightStart;
    }

    public String getNightEnd() {
        return nightEnd;
    }

    public String getWinterMonths() {
        return winterMonths;
    }

    public double getPriceCharge() {
        return priceCharge;
    }

    public double getPriceService() {
        return priceService;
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

    public String getMaintain() {
        return maintain;
    }

    public String getRent() {
        return rent;
    }

    public String getGuarantee() {
        return guarantee;
    }
}
