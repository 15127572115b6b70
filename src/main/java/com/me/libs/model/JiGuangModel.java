/*
 * Holds the extra data of a push message as an int type code and a text payload, read through
 * getters only.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * <p>
 * 功能描述:极光推送附加消息
 * </p>
 */
public class JiGuangModel implements Serializable {
    private int contentType;   // 消息类型
    private String contentMsg; // 消息内容

    public int getContentType() {
        return contentType;
    }

    public String getContentMsg() {
        return contentMsg;
    }
}
