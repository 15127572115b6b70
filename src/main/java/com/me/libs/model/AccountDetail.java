/*
 * Holds one account entry as three strings with getters only. Nothing in the class sets them, so
 * callers must parse the amount and time themselves.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * 账户明细的一条记录（cust/view 的 results）。
 */
public class AccountDetail implements Serializable {

    private String title;//明细说明，如“充值”“订单支付”
    private String amount;//变动金额，带正负号，如 "+50.00"
    private String createDate;//时间，毫秒数

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
