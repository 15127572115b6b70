/*
 * Holds one entry of the list that stationLoadInfo returns: a datetime, station codes, a prompt
 * text and a flag.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

public class DemandTimeEntity implements Serializable {

    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String datetime;
    /**
     * Same name as the stationCodes field that orderDemandAdd sends, so the value can be passed on
     * unchanged.
     */
    private String stationCodes;
    private String exceedPrompt;
    /**
     * False in a new instance until setFlag changes it.
     */
    private boolean flag;

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setExceedPrompt(String exceedPrompt) {
        this.exceedPrompt = exceedPrompt;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setStationCodes(String stationCodes) {
        this.stationCodes = stationCodes;
    }

    @Override
    public String toString() {
        return "DemandTimeEntity(datetime=" + this.getDatetime() + ", stationCodes=" + this.getStationCodes() + ", exceedPrompt=" + this.getExceedPrompt() + ", flag=" + this.isFlag() + ")";
    }

    public String getDatetime() {
        return this.datetime;
    }

    public String getStationCodes() {
        return this.stationCodes;
    }

    public String getExceedPrompt() {
        return this.exceedPrompt;
    }

    public boolean isFlag() {
        return this.flag;
    }
}
