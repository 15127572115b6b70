/*
 * Handles the network call that submits an activation code. activation gets the ApiService proxy
 * from the repository manager and returns the request Observable as is, for the presenter to
 * subscribe to. Gson and Application arrive by field injection and are nulled in onDestroy; the
 * request path reads neither.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.ActivationCodeContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ActivationCodeModel extends BaseModel implements ActivationCodeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ActivationCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse> activation(String accessToken, String activationCode,String cityCode) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .activation(accessToken,activationCode,cityCode);
    }

}
