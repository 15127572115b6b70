package com.umeng.socialize.bean;

/**
 * 替身：友盟分享的平台枚举。
 */
public enum SHARE_MEDIA {
    /**
     * Only these five platforms exist here; the Umeng enum lists many more.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
