/*
 * Holds the reply to getSMSCode: the phone number the code went to and its codeIndex.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

public class ConfirmCode  implements Serializable {

    private String phone;
    /**
     * Passed back as codeIndex to register or accountBind together with the code itself.
     */
    private int codeIndex;

    public void setCodeIndex(int codeIndex) {
        this.codeIndex = codeIndex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ConfirmCode(phone=" + this.getPhone() + ", codeIndex=" + this.getCodeIndex() + ")";
    }

    public String getPhone() {
        return this.phone;
    }

    public int getCodeIndex() {
        return this.codeIndex;
    }
}
