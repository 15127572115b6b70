/*
 * Holds the reply to orderDemandAdd and orderVipDemandAdd: a success flag, a message, a recharge
 * indicator and a night flag.
 */
package com.brinevan.chargingpile.mvp.model.entity;

public class ChargeAddEntity  {

    private String nightFlag;
    private String message;
    /**
     * An int rather than a boolean; nothing here gives meaning to its values.
     */
    private int isNeedRecharge;
    private boolean isSuccess;

    public void setIsNeedRecharge(int isNeedRecharge) {
        this.isNeedRecharge = isNeedRecharge;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNightFlag(String nightFlag) {
        this.nightFlag = nightFlag;
    }

    /**
     * The field is isSuccess but the accessors are setSuccess and isSuccess, so bean-style tools
     * see a property named success.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return "ChargeAddEntity(nightFlag=" + this.getNightFlag() + ", message=" + this.getMessage() + ", isNeedRecharge=" + this.getIsNeedRecharge() + ", isSuccess=" + this.isSuccess() + ")";
    }

    public String getNightFlag() {
        return this.nightFlag;
    }

    public String getMessage() {
        return this.message;
    }

    public int getIsNeedRecharge() {
        return this.isNeedRecharge;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }
}
