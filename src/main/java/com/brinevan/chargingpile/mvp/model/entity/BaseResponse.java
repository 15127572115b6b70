/*
 * Read-only envelope for a server reply. It has getters and no setters, so its fields are filled
 * from outside, for example by a JSON parser. Callers read whichever of result, results or data
 * their endpoint uses, and any field left unset stays null or 0.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

/**
 * 接口通用返回: 不同接口把数据放在 result、results 或 data 中,分页接口另带 totalPage/totalNum
 */
public class BaseResponse<T> implements Serializable {

    private T result;
    private T results;
    private T data;
    private String message;
    private int totalPage;
    private int totalNum;

    public T getResult() {
        return this.result;
    }

    public T getResults() {
        return this.results;
    }

    public T getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public int getTotalNum() {
        return this.totalNum;
    }
}
