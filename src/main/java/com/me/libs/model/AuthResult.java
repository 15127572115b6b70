/*
 * Parses the map returned by an Alipay authorization into three strings. The constructor copies
 * resultStatus and the raw result string from the map. It then splits that string on "&" and keeps
 * the values after the result_code= and auth_code= prefixes, optionally stripping surrounding
 * quotes. Any key or part that is not found leaves its field null.
 */
package com.me.libs.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * 功能描述:支付宝授权结果(AuthTask.authV2 返回的 Map)
 * </p>
 */
public class AuthResult {
    private String resultStatus; // 结果码,9000 为请求成功
    private String resultCode;   // 业务结果码,200 为授权成功
    private String authCode;     // 授权码

    /**
     * @param removeBrackets 是否去掉结果串中值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        // 授权结果串,如 success=true&result_code=200&auth_code=xxx
        String result = null;
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        // Parts with other prefixes are skipped; if a prefix appears twice, the last one wins.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one quote from each end, so a value written as "200" with quotes becomes 200;
     * an unquoted value, or a false flag, returns the value unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        // Assumes data starts with header, which each caller checks with startsWith first.
        return data.substring(header.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
