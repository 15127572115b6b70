/*
 * MVP contract for adding a member to a group account. The model looks up addable users by
 * customer id and phone, then adds one by invited id; the view receives the lookup result.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface AddGroupAccountContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void accountInfo(BaseResponse<List<GroupAccount>> result);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * The result nests one BaseResponse inside another, and View.accountInfo accepts the inner
         * level, so a caller unwraps the outer level before handing it on.
         */
        Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupCanAddUser(
                String custId,
                String phone
        );

        Observable<BaseResponse> groupUserAdd(
                String custId,
                String invitedId
        );
    }
}
