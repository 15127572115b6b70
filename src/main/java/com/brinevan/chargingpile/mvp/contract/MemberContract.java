package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.MembersAdd;
import com.me.libs.model.User;

import io.reactivex.Observable;

// Contract:合同
public interface MemberContract {
    //对于用户账户View的方法可以定义到 IView 中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Gives code that holds only the View the Activity it needs for Android calls.
         */
        Activity getActivity();

        /**
         * Receives the current user.
         */
        void returnUser(User user);

        /**
         * Gets a single MembersAdd from getMemberInfo. MemberBuyContract passes a list instead.
         */
        void returnPackage(MembersAdd result);
    }

    // Model 层定义接口，外部只需关心 Model 返回的数据，无需关心内部细节，即是否使用缓存
    interface Model extends IModel {

        /**
         * 获取e车通融通信息
         *
         * @param custId
         */
        Observable<MembersAdd> getMemberInfo(
                String custId
        );

        /**
         * 充值会员
         *
         * @param custId
         * @param remark
         * @param sign
         * @param payType
         * @param autoRenewalFlag
         * @param code
         */
        Observable<PayVerifyResult> memPlusPayment(
                String custId,
                String remark,
                String sign,
                int payType,
                boolean autoRenewalFlag,
                String code
        );
    }
}
