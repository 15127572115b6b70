package com.brinevan.chargingpile.mvp.model.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupAccount implements Serializable {

    /**
     * 被使用的账号(注册过本平台/车联网平台 的账号 才可以授权)
     */
    private String flagUser;
    /**
     * @param phone: 手机号
     */
    private String phone;
    /**
     * @param groupId: 组id
     */
    private String groupId;
    /**
     * @param custType: 用户类型
     */
    private String custType;
    /**
     * @param custId: 后台用户id
     */
    private String custId;
    /**
     * @param nickname: 昵称
     */
    private String nickname;
    /**
     * @param custState:用户状态
     */
    private String custState;
    /**
     * @param id: 关联id
     */
    private String id;
    /**
     * @param userName: 用户名称
     */
    private String userName;
    /**
     * @param headFileId:头像id
     */
    private String headFileId;
    /**
     * 用户id
     */
    private String customerAccount;
    /**
     * 车是否为自己名下
     * 0 不是
     * 1 是
     */
    private  String selfFlag;
    /**
     * 创建时间
     */
    private String createDate;

}
