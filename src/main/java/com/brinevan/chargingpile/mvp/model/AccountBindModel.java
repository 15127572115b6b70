/*
 * Handles the account-binding screen's network calls. Each method gets the ApiService Retrofit
 * proxy from the repository manager and returns that call's Observable unchanged, so the
 * subscriber decides threading and error handling. Gson and Application are set by field injection
 * after construction and cleared in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.User;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class AccountBindModel extends BaseModel implements AccountBindContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AccountBindModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first and then nulls both injected fields. Neither request method
     * reads those fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<ConfirmCode> getSmsCode(int infoType, String phone, String clientId, String time, String secret) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getSMSCode(infoType, phone,clientId,time,secret);
    }

    @Override
    public Observable<User> accountBind(int userType, String username, int loginType, String cityCode, String accountId, String code, int codeIndex, String clientId, String time, String secret, String registrationId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .accountBind(userType,username,loginType,cityCode,accountId,code,codeIndex,clientId,time,secret,registrationId);
    }

}
