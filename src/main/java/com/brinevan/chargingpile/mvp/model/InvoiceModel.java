/*
 * Invoice screen model that fetches a page of consumption details for an access token. The flag
 * and paging values are forwarded to ApiService, obtained through the repository manager, and the
 * Observable of a BaseResponse wrapping the list is returned as is. Gson and Application are
 * injected as fields and nulled in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.InvoiceContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.SalebillConsumptionDetail;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 开发票
 */
@ActivityScope
public class InvoiceModel extends BaseModel implements InvoiceContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InvoiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 获取消费详情
     */
    @Override
    public Observable<BaseResponse<List<SalebillConsumptionDetail>>> getCustConsumption(String accessToken, String flag, int pageNo, int pageSize) {
        // flag, pageNo and pageSize pass through without validation. What flag selects and where
        // page numbering starts are decided outside this class.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCustConsumption(accessToken, flag, pageNo, pageSize);
    }
}
