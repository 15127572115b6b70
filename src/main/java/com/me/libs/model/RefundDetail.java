/*
 * One refund request: an id, amount and approval status as strings, and a request time held as a
 * long, so the time needs no parsing before it is formatted.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:退款记录
 * </p>
 */
public class RefundDetail {
    private String id;
    private long createDate;  // 申请时间
    private String money;     // 退款金额
    private String bpmStatus; // 审批状态

    public String getId() {
        return id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getMoney() {
        return money;
    }

    public String getBpmStatus() {
        return bpmStatus;
    }
}
