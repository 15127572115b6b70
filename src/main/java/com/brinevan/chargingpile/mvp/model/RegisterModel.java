/*
 * Gives the registration flow its network calls: getSmsCode requests a verification code and
 * register submits the sign-up data, both through the ApiService obtained from the inherited
 * repository manager. Each method returns the service's Observable directly, so the caller
 * consumes the ConfirmCode result or the raw ResponseBody. Gson and Application are field-injected
 * after construction and set to null in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

@ActivityScope
public class RegisterModel extends BaseModel implements RegisterContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public RegisterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and any later use of the two fields sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<ConfirmCode> getSmsCode(int infoType, String cellPhoneNumber,
                                              String clientID, String timeStamp, String signature) {
        // timeStamp and signature are taken as prepared strings. Nothing here computes or checks
        // the signature.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getSMSCode(infoType, cellPhoneNumber, clientID, timeStamp, signature);
    }

    @Override
    public Observable<ResponseBody> register(String cellPhoneNumber, int infoType,
                                             String confirmCode, String cityCode, String md5Password,
                                             String confirmPassword, String recommendNumber,
                                             String clientID, String uniqueID, String uniqueToken,
                                             String clientName, String timeStamp, String signature) {
        // No argument is validated here. Success or failure of the request shows up only through
        // the returned Observable.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .register(cellPhoneNumber, infoType, confirmCode, cityCode, md5Password, confirmPassword,
                        recommendNumber, clientID, uniqueToken, uniqueID, clientName, timeStamp, signature);
    }
}
