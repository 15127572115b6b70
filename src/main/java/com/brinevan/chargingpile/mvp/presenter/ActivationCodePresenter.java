/*
 * Sends a membership activation code for the locally stored user. Dagger builds the presenter,
 * injects its fields and then calls loadUser, which reads the user from the local database.
 * activation uses that user's token and the city code saved in preferences. On success it shows
 * the server's message and closes the screen. activation reads user without a check, so it relies
 * on loadUser having run.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.ActivationCodeContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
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

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 会员激活码
 */
@ActivityScope
public class ActivationCodePresenter extends BasePresenter<ActivationCodeContract.Model, ActivationCodeContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The local user, loaded once after injection; its access token authorizes the activation
     * request.
     */
    User user;

    @Inject
    public ActivationCodePresenter(ActivationCodeContract.Model model, ActivationCodeContract.View rootView) {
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
     * 激活会员, 城市编码取首页定位时保存的 location_city_code
     */
    public void activation(String code) {
        // The city code is read from preferences at call time, so it is whatever value was saved
        // last under location_city_code.
        mModel.activation(user.getAccessToken(), code, PreferencesUtils.getString(mApplication, "location_city_code"))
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
                        // Shows the server's own message text and then closes the screen. A
                        // failure goes to mErrorHandler and the screen stays open.
                        mRootView.showMessage(response.getMessage());
                        mRootView.killMyself();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references once the base presenter's cleanup has run.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
