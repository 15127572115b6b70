/*
 * Handles the network calls for adding a user to a group account. groupCanAddUser asks which
 * accounts can be added for a customer account, and groupUserAdd adds one by custId. Both get
 * ApiService from the repository manager and return the request Observable untouched. The Gson and
 * Application fields are injected and then cleared in onDestroy; neither request uses them.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AddGroupAccountContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddGroupAccountModel extends BaseModel implements AddGroupAccountContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AddGroupAccountModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupCanAddUser(String accessToken, String customerAccount) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).groupCanAddUser(accessToken,customerAccount);
    }

    @Override
    public Observable<BaseResponse> groupUserAdd(String accessToken, String custId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).groupUserAdd(accessToken,custId);
    }
}
