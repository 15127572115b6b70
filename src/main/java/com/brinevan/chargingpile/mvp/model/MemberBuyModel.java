/*
 * Membership purchase model. It loads the membership packages offered for a city code and submits
 * payment for a chosen package. Both calls go to the ApiService obtained from the repository
 * manager, and the Retrofit Observable is returned without mapping or scheduling. Gson and
 * Application are field-injected after construction and set to null in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.MemberBuy;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MemberBuyModel extends BaseModel implements MemberBuyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MemberBuyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 获取会员套餐
     *
     * @param accessToken
     * @param cityCode
     */
    @Override
    public Observable<BaseResponse<List<MemberBuy>>> getMemberPackage(String accessToken, String cityCode) {
        // accessToken and cityCode are forwarded unchanged. The packages arrive as a List inside a
        // BaseResponse.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMemberPackage(accessToken, cityCode);
    }

    /**
     * 充值会员套餐支付
     *
     * @param accessToken
     * @param busType     业务类型
     * @param packageId   会员套餐id
     * @param payType     支付方式
     * @param payAmount   支付金额
     */
    @Override
    public Observable<PayVerifyResult> memberPackagePayment(String accessToken, int busType, String packageId, int payType, String payAmount) {
        // The contract method is memberPackagePayment, but it calls ApiService.memPackagePayment.
        // busType and payType are ints and payAmount is a string, all forwarded in order without
        // checks. The result is a PayVerifyResult.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).memPackagePayment(accessToken, busType, packageId, payType, payAmount);
    }
}
