/*
 * Copies the resultStatus and result entries from the map returned by an Alipay payment. Other
 * keys are ignored, and a missing key or a null map leaves that field null.
 */
package com.me.libs.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * 功能描述:支付宝支付结果(PayTask.payV2 返回的 Map)
 * </p>
 */
public class PayResult {
    private String resultStatus; // 结果码,9000 为支付成功
    private String result;       // 同步返回需要验证的信息

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Scanning the keys with equals gives the same result as two direct lookups; the order of
        // the keys does not matter.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
