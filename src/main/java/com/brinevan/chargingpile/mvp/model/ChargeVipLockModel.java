/*
 * Sends a pile-lock request for a pile code with a boolean lockFlag. It returns ApiService's
 * BaseResponse Observable without subscribing, so the caller starts the request and handles
 * errors. Gson and Application are injected after construction and dropped in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.ChargeVipLockContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ChargeVipLockModel extends BaseModel implements ChargeVipLockContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChargeVipLockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse> orderPileLock(String accessToken, String pileCode, boolean lockFlag) {
        // BaseResponse is used without a type argument, so any data it carries reaches the caller
        // untyped.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).orderPileLock(accessToken, pileCode, lockFlag);
    }
}
