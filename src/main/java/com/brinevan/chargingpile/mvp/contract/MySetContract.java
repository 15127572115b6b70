/*
 * MVP contract for the settings screen. The view adds nothing to IView, and the model's single
 * call sends an exit-login request for a customer id and returns the raw ResponseBody.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface MySetContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<ResponseBody> exitLogin(
                String custId
        );
    }
}
