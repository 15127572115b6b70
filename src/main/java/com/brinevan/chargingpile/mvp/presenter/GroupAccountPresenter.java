/*
 * Drives the group sub-account screen: it loads pages of sub-accounts and enables, disables or
 * deletes one, each as a request carrying the access token of the locally stored user. loadUser
 * must run before any request, because every request reads user; Dagger calls it after field
 * injection. A successful state change or delete calls the view's refresh, while the list load
 * reports back through accountInfo or errorLoad. Every request runs on the io scheduler, is
 * delivered on the main thread and is disposed with the view's lifecycle.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.GroupAccountContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 集团子账号管理
 */
@ActivityScope
public class GroupAccountPresenter extends BasePresenter<GroupAccountContract.Model, GroupAccountContract.View> {
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 20;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The stored user is read once by loadUser and its token is sent with every request, so a user
     * saved while the screen is open is not seen here.
     */
    User user;

    @Inject
    public GroupAccountPresenter(GroupAccountContract.Model model, GroupAccountContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 字段注入之后由 Dagger 调用: 读取本地用户 (构造时 mApplication 还未注入)
     */
    @Inject
    void loadUser() {
        user = new SqliteDataProvider(mApplication).getUser();
    }

    /**
     * 子账号列表 (分页); hideLoading 同时结束页面的刷新/加载更多
     */
    public void getAccounts(int pageNo) {
        // The second subscribeOn sits below doOnSubscribe, so showLoading runs on the main thread
        // at subscription. The first subscribeOn is nearest the source, so it decides where the
        // request itself runs, which is io.
        mModel.groupAccountList(user.getAccessToken(), pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BaseResponse<List<GroupAccount>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<BaseResponse<List<GroupAccount>>> response) {
                        Preconditions.checkNotNull(response);
                        // 列表与总页数在里面一层 BaseResponse
                        mRootView.accountInfo(response.getResult());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError reports the failure through RxErrorHandler first;
                        // errorLoad is the view's own failure hook and runs after it.
                        super.onError(t);
                        mRootView.errorLoad();
                    }
                });
    }

    /**
     * 启用/禁用子账号, 成功后刷新列表 (不显示加载框: hideLoading 会结束刚开始的刷新)
     */
    public void changeState(String id, String state) {
        mModel.groupUserChangeState(user.getAccessToken(), id, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a success reloads the list; a failed change goes to RxErrorHandler
                        // alone and the list keeps what it showed.
                        mRootView.refresh();
                    }
                });
    }

    /**
     * 删除子账号, 成功后刷新列表
     */
    public void userDel(String id) {
        mModel.groupUserDel(user.getAccessToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.refresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These injected references are dropped after the base presenter's own teardown; the model
        // and view are left to super.onDestroy.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
