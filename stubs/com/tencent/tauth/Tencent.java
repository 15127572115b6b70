package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.common.Constants;

/**
 * 替身：QQ 互联 SDK 入口。替身不接入 QQ，不打开 QQ 的页面：分享随后在主线程上向监听报告取消；
 * 交回的页面结果也按取消报告。
 */
public class Tencent {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    /**
     * Both arguments are ignored here, whereas the SDK builds an instance bound to the given app
     * id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportCancel(listener);
    }

    /** 只处理 QQ 分享的请求码，返回是否处理了 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        reportCancel(listener);
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        reportCancel(listener);
    }

    private static void reportCancel(final IUiListener listener) {
        if (listener != null) {
            handler.post(listener::onCancel);
        }
    }
}
