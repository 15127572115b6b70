/*
 * Team-account data access. It lists team accounts page by page, switches an account between
 * disabled and enabled, and deletes one. Each method fetches ApiService through the repository
 * manager and returns the Retrofit Observable as is, with no mapping, caching or scheduling here.
 * Gson and Application arrive by field injection after construction and are set to null in
 * onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.GroupAccountContract;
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
public class GroupAccountModel extends BaseModel implements GroupAccountContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public GroupAccountModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling follows super.onDestroy(), after which this model must not be reused.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 账户 - 团队
     *
     * @param accessToken 令牌
     * @param pageNo      分页
     * @param pageSize    一页 几条数据
     */
    @Override
    public Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupAccountList(String accessToken, int pageNo, int pageSize) {
        // The result type puts a BaseResponse inside a BaseResponse around the List, exactly as
        // the ApiService method declares it. pageNo and pageSize are passed through with no range
        // check, so zero or negative values reach the server unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).groupAccountList(accessToken, pageNo, pageSize);
    }

    /**
     * 团队账号禁用与启用
     *
     * @param accessToken 令牌
     * @param id          id
     * @param operType    操作类型
     */
    @Override
    public Observable<BaseResponse> groupUserChangeState(String accessToken, String id, String operType) {
        // operType is forwarded as a plain string without validation. Which value disables an
        // account and which enables it is decided outside this class.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).groupUserChangeState(accessToken, id, operType);
    }

    /**
     * 团队账号删除
     *
     * @param accessToken 令牌
     * @param id          id
     */
    @Override
    public Observable<BaseResponse> groupUserDel(String accessToken, String id) {
        // Like groupUserChangeState, this returns a raw BaseResponse with no data type parameter.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).groupUserDel(accessToken, id);
    }
}
