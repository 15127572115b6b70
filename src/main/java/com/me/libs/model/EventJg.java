/*
 * Pairs a type string with a message string. Both are given to the only constructor and can be
 * replaced through setters, and the class is neither Serializable nor given a no-argument
 * constructor.
 */
package com.me.libs.model;

public class EventJg {
    private String contentType;
    private String contentMsg;

    public EventJg(String contentType, String contentMsg) {
        this.contentType = contentType;
        this.contentMsg = contentMsg;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }
}
