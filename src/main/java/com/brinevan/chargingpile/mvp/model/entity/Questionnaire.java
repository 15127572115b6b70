/*
 * Carries an order's questionnaire as two strings, its page address and its title, which callers
 * read through getters.
 */
package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

/**
 * 订单问卷: url 为问卷页面地址,questionnaireSubject 为问卷标题
 */
public class Questionnaire implements Serializable {

    private String url;
    private String questionnaireSubject;

    public String getUrl() {
        return this.url;
    }

    public String getQuestionnaireSubject() {
        return this.questionnaireSubject;
    }
}
