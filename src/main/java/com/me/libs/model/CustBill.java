package com.me.libs.model;

/**
 * <p>
 * 功能描述:账户账单
 * </p>
 */
public class CustBill {
    private String accountType; // 账户类型(0 充电卡/余额,1 微信,2 支付宝,3 云闪付,4 平台补贴,5 邀请赠送)
    private int billType;       // 账单类型(1 充值,2 支付,3 退款)
    private String billTime;    // 账单时间
    private String billAmount;  // 金额

    public String getAccountType() {
        return accountType;
    }

    public int getBillType() {
        return billType;
    }

    public String getBillTime() {
        return billTime;
    }

    public String getBillAmount() {
        return billAmount;
    }
}
