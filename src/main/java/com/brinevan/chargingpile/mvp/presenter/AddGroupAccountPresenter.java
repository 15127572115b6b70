/*
 * Lets a group user find a customer by phone number and add that customer as a sub-account.
 * loadUser runs after field injection and reads the local user. getAccounts and accountAdd both
 * send that user's access token, so both need loadUser to have run. getAccounts passes the inner
 * envelope of a doubly wrapped reply to the view. accountAdd shows the server's message and closes
 * the screen.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AddGroupAccountContract;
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
 * @Description: 添加集团子账号
 */
@ActivityScope
public class AddGroupAccountPresenter extends BasePresenter<AddGroupAccountContract.Model, AddGroupAccountContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The group user loaded after injection; each request here authorizes with its access token.
     */
    User user;

    @Inject
    public AddGroupAccountPresenter(AddGroupAccountContract.Model model, AddGroupAccountContract.View rootView) {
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
     * 按账号(手机号)查可添加的用户
     */
    public void getAccounts(String phone) {
        // Sends the typed phone number with the group user's token. Each call is a separate
        // request, and its reply is handed to the view when it arrives.
        mModel.groupCanAddUser(user.getAccessToken(), phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BaseResponse<List<GroupAccount>>>>(mErrorHandler) {
                    // The declared type must match the reply's shape: the outer result holds an
                    // envelope whose own result, results or data fields carry the account list.
                    @Override
                    public void onNext(BaseResponse<BaseResponse<List<GroupAccount>>> response) {
                        Preconditions.checkNotNull(response);
                        // 列表包在两层 BaseResponse 里, 页面要的是里面一层
                        mRootView.accountInfo(response.getResult());
                    }
                });
    }

    /**
     * 添加为子账号, 成功后回到账号列表 (列表在 onResume 时刷新)
     */
    public void accountAdd(String custId) {
        // Sends the chosen custId with the group user's token; nothing is stored locally here.
        mModel.groupUserAdd(user.getAccessToken(), custId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Preconditions.checkNotNull(response);
                        // The message is shown and the screen closed only on success. On failure
                        // mErrorHandler runs and the user stays here to try again.
                        mRootView.showMessage(response.getMessage());
                        mRootView.killMyself();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base cleanup.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
