/*
 * One membership package: name, description, benefits, prices and type as strings, plus a purchase
 * flag. An int selection flag is the only field with a setter, so the client can mark which
 * package the user picked.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:会员套餐
 * </p>
 */
public class MemberBuy {
    private String id;
    private String packageName;    // 套餐名称
    private String packageExplain; // 套餐说明
    private String packageEquity;  // 套餐权益
    /**
     * These codes are strings, so callers must compare text such as "0", not numbers; a null flag
     * matches none of them.
     */
    private String packageFlag;    // 购买标识(0 可购买,1 已售完,2 超出限购)
    /**
     * Both prices are text; nothing here parses them or checks which one is lower.
     */
    private String presentPrice;   // 现价
    private String originalPrice;  // 原价
    private String packageType;    // 套餐类型
    private int flagOperation;     // 选中标识(1 选中)

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageExplain() {
        return packageExplain;
    }

    public String getPackageEquity() {
        return packageEquity;
    }

    public String getPackageFlag() {
        return packageFlag;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageType() {
        return packageType;
    }

    public int getFlagOperation() {
        return flagOperation;
    }

    public void setFlagOperation(int flagOperation) {
        this.flagOperation = flagOperation;
    }
}
