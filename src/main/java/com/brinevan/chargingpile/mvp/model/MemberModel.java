/*
 * Gives the member screen access to member data. Each contract method obtains the Retrofit
 * ApiService from the inherited repository manager and returns that service's Observable
 * unchanged, so subscription and threading are left to the caller. Gson and Application arrive by
 * field injection after the constructor and are cleared in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.MemberContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.MembersAdd;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class MemberModel extends BaseModel implements MemberContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MemberModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected references are dropped. Any use of mGson
        // or mApplication after this point sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<MembersAdd> getMemberInfo(String access_token) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getMemberInfo(access_token);
    }

    @Override
    public Observable<PayVerifyResult> memPlusPayment(String access_token, String packageId,
                                                      String haveIncome, int payType,
                                                      boolean isJsappPay, String openid) {
        // packageId, haveIncome, payType, isJsappPay and openid pass straight through. No value is
        // validated or transformed here.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .memPlusPayment(access_token, packageId, haveIncome, payType, isJsappPay, openid);
    }


}
