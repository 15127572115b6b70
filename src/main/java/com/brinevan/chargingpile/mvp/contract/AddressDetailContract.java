/*
 * Declares the view and model sides of the address add-or-edit screen on top of the MVP base
 * interfaces. The view exposes its permission helper and hosting Activity. Each model call sends
 * the address fields as strings and returns an Observable of BaseResponse for the request.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Contract for adding or editing one address.
 */
public interface AddressDetailContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Lets code holding only the view interface request runtime permissions tied to this
         * screen.
         */
        RxPermissions getRxPermissions();

        /**
         * The hosting Activity, for calls that need a real Activity rather than the view
         * interface.
         */
        Activity getActivity();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * 添加地址
         */
        Observable<BaseResponse> custAddressAdd(
                String accessToken,
                String customerAccount,
                String contactName,
                String gender,
                String contactNumber,
                String addressType,
                String address,
                String addressName,
                String lng,
                String lat,
                String baiduCode
        );

        /**
         * 修改地址: 与添加相同, 只在 token 后多一个地址 id
         */
        Observable<BaseResponse> custAddressUpdate(
                String accessToken,
                String id,
                String customerAccount,
                String contactName,
                String gender,
                String contactNumber,
                String addressType,
                String address,
                String addressName,
                String lng,
                String lat,
                String baiduCode
        );
    }
}
