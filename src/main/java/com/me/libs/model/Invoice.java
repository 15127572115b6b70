/*
 * One invoice record: state, request time, title, the two fee parts and mailing details. All are
 * kept as strings with getters only, and the class is Serializable, so a record can be written out
 * as a whole.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:发票记录
 * </p>
 */
public class Invoice implements Serializable {
    private String invoiceState; // 发票状态
    private String createDate;   // 申请时间
    private String ticketName;   // 发票抬头
    /**
     * Both fees are strings, so any total must be computed by parsing them.
     */
    private String feeCharge;    // 电费
    private String feeService;   // 服务费
    private String receiver;     // 收件人
    private String telphone;     // 联系电话
    private String address;      // 邮寄地址

    public String getInvoiceState() {
        return invoiceState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getFeeCharge() {
        return feeCharge;
    }

    public String getFeeService() {
        return feeService;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getAddress() {
        return address;
    }
}
