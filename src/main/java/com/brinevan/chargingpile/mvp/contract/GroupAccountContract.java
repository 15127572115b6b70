/*
 * MVP contract for managing group account members. The model lists members a page at a time,
 * deletes one, and changes a member's state. The view shows each page and provides refresh and
 * error-load hooks.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface GroupAccountContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void accountInfo(BaseResponse<List<GroupAccount>> result);

        void refresh();

        void errorLoad();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Paging takes int pageIndex and pageSize. The list sits two BaseResponse levels deep, and
         * View.accountInfo accepts the inner level.
         */
        Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupAccountList(
                String custId,
                int pageIndex,
                int pageSize
        );

        Observable<BaseResponse> groupUserDel(
                String custId,
                String userId
        );

        /**
         * The new state is passed as a string rather than a flag.
         */
        Observable<BaseResponse> groupUserChangeState(
                String custId,
                String userId,
                String state
        );
    }
}
