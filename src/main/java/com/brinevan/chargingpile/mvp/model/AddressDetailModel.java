/*
 * Handles the network calls for saving customer addresses. custAddressAdd creates an address, and
 * custAddressUpdate edits an existing one picked by id. Each forwards every argument to the
 * ApiService method of the same name, obtained from the repository manager, and returns its
 * Observable unchanged. Gson and Application are field-injected and nulled in onDestroy; neither
 * save path reads them.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AddressDetailContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class AddressDetailModel extends BaseModel implements AddressDetailContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AddressDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse> custAddressAdd(String accessToken, String customerAccount, String contactName, String gender, String contactNumber, String addressType, String address, String addressName, String lng, String lat, String baiduCode) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .custAddressAdd(accessToken, customerAccount, contactName, gender, contactNumber, addressType, address, addressName, lng, lat, baiduCode);
    }

    @Override
    public Observable<BaseResponse> custAddressUpdate(String accessToken, String id, String customerAccount, String contactName, String gender, String contactNumber, String addressType, String address, String addressName, String lng, String lat, String baiduCode) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .custAddressUpdate(accessToken, id, customerAccount, contactName, gender, contactNumber, addressType, address, addressName, lng, lat, baiduCode);
    }

}
