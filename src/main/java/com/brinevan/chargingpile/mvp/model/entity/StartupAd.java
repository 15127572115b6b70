/*
 * Holds the splash-ad query reply: an ad count in totalNum and the StartAd entries in results,
 * both read through getters.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import com.me.libs.model.StartAd;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页广告查询结果: totalNum 为 0 时没有广告
 */
public class StartupAd implements Serializable {

    private int totalNum;
    private List<StartAd> results;

    public int getTotalNum() {
        return this.totalNum;
    }

    public List<StartAd> getResults() {
        return this.results;
    }
}
