package com.tencent.tauth;

/**
 * 替身：QQ 互联 SDK 的错误信息。替身只报告取消，从不产生错误。
 */
public class UiError {
}
