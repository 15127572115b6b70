/*
 * MVP contract for an active charging session. The model loads the sale bill through two calls
 * with identical parameters and ends a charge on a given station, pile and gun. The view shows
 * bill data with an int type, reports load errors, shows the end result and receives a phone
 * number to call.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.ChargeEndEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.SaleBill;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public interface ChargeingContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        void loadingError();

        void dataBack(SaleBill data, int type);

        void chargeEnd(ChargeEndEntity result);

        void callPhone(String cusPhone);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<SaleBill> loading(
                String salebillNo,
                String custId
        );

        Observable<SaleBill> chargingInit(
                String salebillNo,
                String custId
        );

        /**
         * A gun is addressed by station, pile and gun number together, and ending a charge needs a
         * token as well as the customer id.
         */
        Observable<ChargeEndEntity> chargeEnd(
                String custId,
                String stationId,
                String pileId,
                String gunNo,
                String token
        );
    }
}
