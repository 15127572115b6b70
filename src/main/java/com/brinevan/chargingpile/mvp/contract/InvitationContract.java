/*
 * MVP contract for the invitation screen: the model fetches user details by customer id, and the
 * view receives the resulting User.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.User;

import io.reactivex.Observable;

public interface InvitationContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void userData(User data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<User> userDetail(
                String custId
        );
    }
}
