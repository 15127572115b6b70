/*
 * MVP contract for the saved address list. The model loads a customer's addresses and deletes one
 * by address id. The view shows the loaded list and also exposes RxPermissions and its Activity.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface AddressContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        void addressList(List<AddressEntity> result);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * custAddress wraps the list in a BaseResponse, while View.addressList takes the bare
         * list.
         */
        Observable<BaseResponse<List<AddressEntity>>> custAddress(
                String custId
        );

        /**
         * Deletion yields a raw BaseResponse carrying no address data.
         */
        Observable<BaseResponse> custAddressDelete(
                String custId,
                String addressId
        );
    }
}
