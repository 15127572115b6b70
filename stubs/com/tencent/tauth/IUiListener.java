package com.tencent.tauth;

/**
 * 替身：QQ 互联 SDK 的结果回调。替身的分享总是回调 onCancel，在主线程上回调。
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
