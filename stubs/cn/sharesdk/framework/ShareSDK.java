/*
 * Each call returns a new Platform holding only the given name.
 */
package cn.sharesdk.framework;

/**
 * 替身：ShareSDK 入口，按平台名给出分享平台。
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
