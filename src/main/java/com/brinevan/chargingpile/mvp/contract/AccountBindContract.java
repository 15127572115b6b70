package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.User;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * ================================================
 * MVP——作为一个标准交互流程的项目，我们会将逻辑分为三层：
 * MODEL（网络请求层）、VIEW（UI层）、PRESENTER（逻辑处理层）
 * 而MVP就是这三层间的交互职责注意点：
 * 1.Model层返回数据给Presenter层用Observable返回；
 * 2.View层，Activity实现IView接口，写UI界面和操作，比如显示进度条，显示内容和错误信息；
 * 3.Presenter，负责完成View与Model间的交互和业务逻辑；
 * ================================================
 */


public interface AccountBindContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Lets code that holds only the View request runtime permissions through the view's own
         * RxPermissions.
         */
        RxPermissions getRxPermissions();

        /**
         * Gives code that holds only the View the Activity it needs for context-bound Android
         * calls.
         */
        Activity getActivity();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * 绑定账号
         *
         * @param bindType       绑定类型
         * @param account        绑定账号
         * @param credentialType OpenID 类型
         * @param password       密码
         * @param mobile         电话
         * @param code           验证码
         * @param userType       用户类型
         * @param nickname       用户昵称
         * @param gender         性别
         * @param logoUrl        头像url
         * @param province       省名称
         * @return 用户信息
         */
        Observable<User> accountBind(
                int bindType,
                String account,
                int credentialType,
                String password,
                String mobile,
                String code,
                int userType,
                String nickname,
                String gender,
                String logoUrl,
                String province);

        /**
         * 获取短信验证码
         *
         * @param type      验证码类型
         * @param mobile    手机号
         * @param appVer    客户端版本
         * @param timestamp 请求时间戳
         * @param token     token
         */
        Observable<ConfirmCode> getSmsCode(
                int type,
                String mobile,
                String appVer,
                String timestamp,
                String token
        );
    }
}
