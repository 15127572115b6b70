/*
 * Shared API constants: the service base URL and the success code.
 */
package com.brinevan.chargingpile.mvp.model.api;

import com.me.libs.constant.UrlConstant;

public interface Api {
    /**
     * Interface fields are implicitly static final, so getServiceUrl() runs once, when Api is
     * first initialized.
     */
    String APP_DOMAIN = UrlConstant.getServiceUrl();

    String RequestSuccess = "0";  //成功标识符
}
