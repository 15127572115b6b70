/*
 * Logs the user out. loadUser reads the stored user after injection. exitLogin tells the server,
 * then clears the saved login, closes every open screen and opens the login screen with the
 * account passed along. Nothing local changes unless the server call succeeds.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.MySetContract;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

/**
 * @Description: 设置 (退出登录)
 */
@ActivityScope
public class MySetPresenter extends BasePresenter<MySetContract.Model, MySetContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    User user;

    @Inject
    public MySetPresenter(MySetContract.Model model, MySetContract.View rootView) {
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
     * 退出登录: 清除 token, 关闭所有页面, 带上账号打开登录页
     */
    public void exitLogin() {
        // The server call comes first. On failure RxErrorHandler reports it and the saved token
        // and open screens stay as they are, so the user remains signed in on this device.
        mModel.exitLogin(user.getAccessToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both preference keys are reset before any screen is closed.
                        PreferencesUtils.putString(mApplication, "accessToken", "");
                        PreferencesUtils.putString(mApplication, "test_ip", "");
                        // killAll finishes every activity AppManager tracks, this screen included,
                        // before the login screen is started.
                        mAppManager.killAll();
                        Intent intent = new Intent(mApplication, Login1.class);
                        // This presenter still holds user after killAll, so its account can still
                        // be read for the extra.
                        intent.putExtra("phone", user.getCustomerAccount());
                        mAppManager.startActivity(intent);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
