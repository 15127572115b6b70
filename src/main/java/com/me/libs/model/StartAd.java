/*
 * Describes one startup-screen advertisement as a read-only bean: every field has only a getter,
 * so code outside the class cannot change it.
 */
package com.me.libs.model;

/**
 * <p>
 * 功能描述:启动页广告
 * </p>
 */
public class StartAd {
    /**
     * This is an int, so a duration that was never set reads as 0.
     */
    private int duration;         // 显示时长(秒)
    private String heightPercent; // 广告高度占屏幕比例
    private String startupType;   // 广告类型(1 图片,2 视频)
    private String content;       // 图片或视频地址
    private String url;           // 点击跳转地址

    public int getDuration() {
        return duration;
    }

    public String getHeightPercent() {
        return heightPercent;
    }

    public String getStartupType() {
        return startupType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
