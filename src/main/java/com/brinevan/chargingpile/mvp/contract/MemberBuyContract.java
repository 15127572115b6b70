/*
 * MVP contract for buying membership packages. The model lists packages for a customer and a
 * position and submits a package payment. The view exposes permissions and its Activity and
 * receives the user, the package list and a Baidu location fix.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.MemberBuy;
import com.me.libs.model.User;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

/**
 * ================================================
 * MVP——作为一个标准交互流程的项目，我们会将逻辑分为三层：
 * MODEL（网络请求层）、VIEW（UI层）、PRESENTER（逻辑处理层）
 * 而MVP就是这三层间的交互职责注意点：
 * 1.Model层返回数据给Presenter层用Observable返回；
 * 2.View层，Activity实现IView接口，写UI界面和操作，比如显示进度条，显示内容和错误信息；
 * 3.Presenter，负责完成View与Model间的交互和业务逻辑；
 * ================================================
 */
public interface MemberBuyContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        RxPermissions getRxPermissions();

        Activity getActivity();


        void returnUser(User user);

        /**
         * The view takes the bare list, while getMemberPackage emits it wrapped in a BaseResponse,
         * so the caller unwraps it first.
         */
        void returnPackage(List<MemberBuy> result);

        void local(BDLocation data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * e车通融入方案列表
         *
         * @param custId
         * @param position
         */
        Observable<BaseResponse<List<MemberBuy>>> getMemberPackage(
                String custId,
                String position
        );

        /**
         * The plan id and the auto-renew setting go as ints, while the payment type and the sign
         * go as strings. The result is a PayVerifyResult.
         */
        Observable<PayVerifyResult> memberPackagePayment(
                String custId,
                int planId,
                String payType,
                int autoRenew,
                String sign
        );
    }
}
