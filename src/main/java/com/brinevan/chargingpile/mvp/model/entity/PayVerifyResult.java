/*
 * Holds a payment order reply as plain strings behind getters. The appid through sign fields
 * together form the parameter set for opening a WeChat payment. orderString alone carries the
 * Alipay order. A caller reads only the set that matches the chosen method, and the other set is
 * not used for that reply.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付下单结果: 微信支付时为调起支付的参数(appid ... sign),支付宝支付时为 orderString
 */
public class PayVerifyResult implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The server's key is "package", a Java keyword, so the field carries the key in @SerializedName.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String orderString;

    public String getAppid() {
        return this.appid;
    }

    public String getPartnerid() {
        return this.partnerid;
    }

    public String getPrepayid() {
        return this.prepayid;
    }

    public String getPackageValue() {
        return this.packageValue;
    }

    public String getNoncestr() {
        return this.noncestr;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getSign() {
        return this.sign;
    }

    public String getOrderString() {
        return this.orderString;
    }
}
