/*
 * One notice with a title, content and publish time, all strings with getters only; callers must
 * parse the time to format it.
 */
package com.me.libs.model;

import java.io.Serializable;

/**
 * 一条通知（notice/get-notice 的 results）。
 */
public class News implements Serializable {

    private String title;//标题
    private String content;//内容
    private String createDate;//发布时间，毫秒数

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
