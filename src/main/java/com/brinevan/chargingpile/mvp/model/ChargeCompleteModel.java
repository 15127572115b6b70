/*
 * Serves the screen after a charge finishes. It loads the bill for a charge order number, fetches
 * a popup for a city and scope, marks a popup read, submits an evaluation, and loads a
 * questionnaire. Every call passes the access token first and returns ApiService's Observable
 * without subscribing. Gson and Application are set after construction and cleared when onDestroy
 * runs.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.model.entity.Questionnaire;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.SaleBill;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ChargeCompleteModel extends BaseModel implements ChargeCompleteContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChargeCompleteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<SaleBill> chargingInit(String accessToken, String chargeOrderNo) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).chargingInit(accessToken, chargeOrderNo);
    }

    @Override
    public Observable<HomePop> getPopInfo(String accessToken, String city, String popupScope) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getPopInfo(accessToken, city, popupScope);
    }

    @Override
    public Observable<ResponseBody> popRead(String accessToken, String popupId) {
        // popRead and evaluateAdd return the raw ResponseBody rather than a parsed entity. The
        // caller must read or close the body itself.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).popRead(accessToken, popupId);
    }

    @Override
    public Observable<ResponseBody> evaluateAdd(String accessToken, String chargeOrderNo, int evaluateType, String evaluateContent) {
        // evaluateType is sent as the int it was given; no range is checked here.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).evaluateAdd(accessToken, chargeOrderNo, evaluateType, evaluateContent);
    }

    @Override
    public Observable<BaseResponse<Questionnaire>> getQuestionnaire(String accessToken) {
        // The questionnaire arrives wrapped in BaseResponse, so the caller unwraps it before use.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getQuestionnaire(accessToken);
    }

}
