/*
 * Receives a platform action's outcome: one method per outcome, each given the platform and action
 * code.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 替身：ShareSDK 的分享结果回调。替身的分享总是回调 onCancel，在主线程上回调。
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
