/*
 * Supplies the address screens with two server calls: listing a customer's saved addresses, and
 * deleting one by id. Each call passes the access token on to ApiService and hands back the
 * Observable unchanged. The repository manager arrives through the constructor, while Gson and
 * Application are set as fields afterwards and released by onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AddressContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AddressModel extends BaseModel implements AddressContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AddressModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<List<AddressEntity>>> custAddress(String accessToken) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).custAddress(accessToken);
    }

    @Override
    public Observable<BaseResponse> custAddressDelete(String accessToken, String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).custAddressDelete(accessToken, id);
    }

}
