package com.me.libs.constant;

/**
 * 公共常量
 */
public class Constant {
    /** 是否正在启动充电(启动充电页面打开时为true) */
    public static boolean IS_STARTCHARGING = false;
}
