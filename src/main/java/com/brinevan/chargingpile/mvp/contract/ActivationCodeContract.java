/*
 * MVP contract for redeeming an activation code. The model sends a customer id, code and phone and
 * emits a BaseResponse; the view needs only the base IView.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface ActivationCodeContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * The result is declared with the raw BaseResponse type, so no typed payload is exposed to
         * callers.
         */
        Observable<BaseResponse> activation(
                String custId,
                String code,
                String phone);
    }
}
