/*
 * MVP contract for address search, with an empty model. The view exposes RxPermissions and its
 * Activity, receives a Baidu location fix, and returns the chosen address as a string.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface AddressSearchContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        void locationReceive(BDLocation result);

        void addressBack(String data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

    }
}
