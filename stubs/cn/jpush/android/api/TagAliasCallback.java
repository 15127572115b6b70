package cn.jpush.android.api;

import java.util.Set;

/**
 * 替身：JPush SDK 设置别名与标签的结果回调，code 0 为成功，在主线程上回调。
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
