package cn.sharesdk.tencent.qzone;

/**
 * 替身：ShareSDK 的 QQ 空间平台，只提供平台名。
 */
public class QZone {

    public static final String NAME = "QZone";
}
