/*
 * Only NAME exists; this stub's getPlatform accepts any string.
 */
package cn.sharesdk.wechat.friends;

/**
 * 替身：ShareSDK 的微信好友平台，只提供平台名。
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
