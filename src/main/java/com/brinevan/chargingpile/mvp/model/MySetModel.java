/*
 * Handles the logout request. exitLogin obtains ApiService from the repository manager and returns
 * its raw ResponseBody Observable, so callers parse the body themselves. onDestroy clears the
 * field-injected Gson and Application after base cleanup.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.MySetContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

@ActivityScope
public class MySetModel extends BaseModel implements MySetContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MySetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<ResponseBody> exitLogin(String token) {

        // The token is forwarded unchanged. The service is looked up on every call rather than
        // cached in this class.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .exitLogin(token);
    }
}
