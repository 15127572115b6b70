package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 替身：友盟分享的结果回调接口。项目只实现它，不经友盟发起分享。
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA media);

    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable throwable);

    void onCancel(SHARE_MEDIA media);
}
