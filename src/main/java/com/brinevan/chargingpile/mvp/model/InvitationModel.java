/*
 * Invitation-code screen model with a single query that fetches the current account's User record
 * for an access token. The request goes through the ApiService obtained from the repository
 * manager, and the Observable comes back unchanged. Gson and Application are field-injected and
 * released in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.InvitationContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.User;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 邀请码
 */
@ActivityScope
public class InvitationModel extends BaseModel implements InvitationContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InvitationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 账户详情
     *
     * @param accessToken 授权
     */
    @Override
    public Observable<User> userDetail(String accessToken) {
        // The contract method is userDetail, but it calls ApiService.accountDetail. The token
        // passes through with no checks.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).accountDetail(accessToken);
    }
}
