/*
 * Charging-session data access for the charging contract. It starts a charge, polls one in
 * progress, and ends it with a bill. Each method gets ApiService from the repository manager and
 * returns its Observable without mapping, caching or scheduling, so threading is left to the
 * caller. Gson and Application are set as fields after construction and cleared in onDestroy. No
 * state is kept between calls.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.ChargeEndEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.SaleBill;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ChargeingModel extends BaseModel implements ChargeingContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChargeingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing happens after the base cleanup, so the model drops its hold on the Application
        // and Gson. Any use of these fields after onDestroy would hit null.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 充电初始化
     * @param accessToken 授权
     * @param chargeOrderNo 充电编号
     */
    @Override
    public Observable<SaleBill> chargingInit(String accessToken, String chargeOrderNo) {

        return mRepositoryManager.obtainRetrofitService(ApiService.class).chargingInit(accessToken, chargeOrderNo);
    }

    /**
     * 正在充电
     * @param accessToken 授权
     * @param chargeOrderNo 充电编号
     */
    @Override
    public Observable<SaleBill> loading(String accessToken, String chargeOrderNo) {
        // Same two arguments and same SaleBill result as chargingInit, but it calls a different
        // ApiService method.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).loading(accessToken, chargeOrderNo);
    }

    /**
     * 充电结束
     * @param accessToken 授权
     * @param chargeOrderNo 充电编号
     * @param pileCode 充电设备编号
     * @param appType 应用类型
     * @param stopRelay 停止标识
     * @return 充电账单
     */
    @Override
    public Observable<ChargeEndEntity> chargeEnd(String accessToken, String chargeOrderNo, String pileCode, String appType, String stopRelay) {
        // All five strings are forwarded in the same order and without checks. Unlike the two
        // calls above, this one yields a ChargeEndEntity rather than a SaleBill.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).chargeEnd(accessToken, chargeOrderNo, pileCode, appType, stopRelay);
    }
}
