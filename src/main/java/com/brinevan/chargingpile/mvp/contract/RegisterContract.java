package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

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


public interface RegisterContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Lets code that holds only the View request permissions through the view's RxPermissions.
         */
        RxPermissions getRxPermissions();

        /**
         * Gives the Activity that RegisterModule casts to FragmentActivity, so it must be a
         * FragmentActivity.
         */
        Activity getActivity();

        /**
         * Reports only success or failure. The reply of Model.register comes back as a raw
         * ResponseBody.
         */
        void register(boolean result);

        /**
         * Shows the given text as a tip dialog.
         */
        void dialogTip(String content);

        /**
         * Passes the city as a String.
         */
        void cityInfo(String data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * 注册
         *
         * @param account    注册账号
         * @param gender     性别
         * @param mobileNo   手机号
         * @param password   密码
         * @param smsCode    验证码
         * @param nickname   昵称
         * @param birthday   生日
         * @param province   省
         * @param city       市
         * @param county     区
         * @param address    详细地址
         * @param introducer 邀请人
         * @param deviceId   设备标识
         */
        Observable<ResponseBody> register(
                String account,
                int gender,
                String mobileNo,
                String password,
                String smsCode,
                String nickname,
                String birthday,
                String province,
                String city,
                String county,
                String address,
                String introducer,
                String deviceId
        );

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
