/*
 * Holds the reply to chargeEnd: whether charging stopped, a stopRelay value and a message.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

public class ChargeEndEntity  implements Serializable {

    private boolean isStop;
    /**
     * Same name as the stopRelay field that chargeEnd sends, so a caller can pass it on in a later
     * chargeEnd request.
     */
    private String stopRelay;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    public void setStopRelay(String stopRelay) {
        this.stopRelay = stopRelay;
    }

    @Override
    public String toString() {
        return "ChargeEndEntity(isStop=" + this.isStop() + ", stopRelay=" + this.getStopRelay() + ", message=" + this.getMessage() + ")";
    }

    public boolean isStop() {
        return this.isStop;
    }

    public String getStopRelay() {
        return this.stopRelay;
    }

    public String getMessage() {
        return this.message;
    }
}
