/*
 * Pairs an account value with a nickname for each of two payment services, WeChat and Alipay, as
 * four independent String fields. Each accessor reads or writes one field with no check, so any of
 * them may be null, and none is derived from another.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:退款账号
 * </p>
 */
public class RefundAccount implements Serializable {


    private String wechatAccount;
    private String wechatNick;
    private String alipayNick;
    private String alipayAccount;

    public String getWechatNick() {
        return wechatNick;
    }

    public void setWechatNick(String wechatNick) {
        this.wechatNick = wechatNick;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getAlipayNick() {
        return alipayNick;
    }

    public void setAlipayNick(String alipayNick) {
        this.alipayNick = alipayNick;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
