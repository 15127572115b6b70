/*
 * Holds one charging-consumption record that can be put on an invoice. The pay time and every
 * amount are kept as strings. Only the order number and the select flag have setters, so a list
 * can mark rows as chosen while the time and fee values stay as they were filled in.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:可开发票的充电消费明细
 * </p>
 */
public class SalebillConsumptionDetail {
    private String id;
    private String chargeOrderNo;    // 订单编号(开票页面用作选中标记"1")
    private String payTime;          // 支付时间
    private String payAmount;        // 支付金额
    private String payCharge;        // 电费
    private String payService;       // 配送费
    private String payChargeService; // 服务费
    private String payNight;         // 夜间服务费
    private String payWinter;        // 冬季服务费
    /**
     * This is a primitive, so a row whose flag was never set starts out unselected (false) rather
     * than null.
     */
    private boolean select;          // 是否选中

    public String getId() {
        return id;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayCharge() {
        return payCharge;
    }

    public String getPayService() {
        return payService;
    }

    public String getPayChargeService() {
        return payChargeService;
    }

    public String getPayNight() {
        return payNight;
    }

    public String getPayWinter() {
        return payWinter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
