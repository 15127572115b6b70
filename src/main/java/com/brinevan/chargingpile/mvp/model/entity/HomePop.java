package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomePop implements Serializable {
    /**
     * id: 弹出id
     */
    private String id;

    /**
     * createName: 创建人姓名
     */
    private String createName;
    /**
     * createBy: 创建人id
     */
    private String createBy;
    /**
     * createDate: 创建时间
     */
    private long createDate;
    /**
     * updateName: 修改人姓名
     */
    private String updateName;
    /**
     * updateBy: 修改人id
     */
    private String updateBy;
    /**
     * updateDate: 修改时间
     */
    private long updateDate;
    /**
     * popupTitle: 弹框标题
     */
    private String popupTitle;
    /**
     * popupText: 弹框内容
     */
    private String popupText;
    /**
     * popupImage: 弹框显示的图片的Str
     */
    private String popupImage;
    /**
     * popupType: 弹框类型: 1:H5 2：链接 3：停车服务
     */
    private String popupType;
    /**
     * urlFlag: 是否显示链接: 0：否1：是
     */
    private String urlFlag;
    /**
     * popupUrl: 跳转地址
     */
    private String popupUrl;
    /**
     * appType: 弹框适用APP APP_ZHZC 智慧充易充 APP_CYC 车易充APP
     */
    private String appType;
    /**
     * readType has no documented values here, so pass it through unchanged.
     */
    private String readType;
    /**
     * flagCity: 城市标识 0：不指定 1：指定
     */
    private String flagCity;
    /**
     * dueTime: 通知有效期
     */
    private long dueTime;
    /**
     * cityCode: 生效区域
     */
    private String cityCode;
    /**
     * state: 状态  01：有效 02:无效
     */
    private String state;
    /**
     * jumpType: 跳转类型 1：H5 2：小程序 3：原生页面
     */
    private String jumpType;
    /**
     * jumpIos: 跳转地址 IOS
     */
    private String jumpIos;
    /**
     * jumpAndroid: 跳转地址 Android
     */
    private String jumpAndroid;
    /**
     * jumpMini: 小程序 小程序 路径+ID
     */
    private String jumpMini;
}
