/*
 * Drives the screen that binds a third-party account to a phone number. requestLocation asks for
 * location permission and, once it is granted, keeps the network-located city code. getSmsCode has
 * the server send a code and keeps the code index from the reply. bindCommit then submits the
 * phone, account id, typed code, that index and the city code; it saves the returned user and
 * token locally and opens the home screen. The two requests share these fields, so the index sent
 * is always the one from the most recent successful getSmsCode.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.DateUtils;
import com.brinevan.chargingpile.app.util.DecriptTest;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

/**
 * @Description: 第三方账号绑定手机号
 */
@ActivityScope
public class AccountBindPresenter extends BasePresenter<AccountBindContract.Model, AccountBindContract.View> {
    /**
     * Receives failures from every request subscriber and permission callback in this presenter.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * 最近一次验证码回复中的序号, 绑定时一并提交
     */
    int mCodeIndex;
    /**
     * 网络定位得到的城市编码, 绑定时提交 (没有定位结果时为 null, 不提交)
     */
    String mCityCode;

    @Inject
    public AccountBindPresenter(AccountBindContract.Model model, AccountBindContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Location is read only after permission is granted. A denial only shows a message and leaves
     * mCityCode as it was.
     */
    public void requestLocation() {
        PermissionUtils.location(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                myLocation();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求, 权限请求失败");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求并且用户选择了以后不再询问, 权限请求失败");
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    private void myLocation() {
        // The callback can deliver null. Only fixes of the network type set the city code, and
        // fixes of any other type are ignored.
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null) return;
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mCityCode = location.getCityCode();
                Timber.i("myLocation: " + location.getCity() + "=" + mCityCode);
                // Also persisted under the key cityCode, so the value outlives this presenter.
                DataHelper.setStringSF(mApplication, "cityCode", mCityCode);
            }
        }, mApplication);
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(String tel, int infoType) {
        // request signature: SHA1 of the app key followed by the timestamp
        String time = DateUtils.getTimeStamp();
        // The same time string is sent next to the signature, so the server can rebuild the hash
        // from identical input.
        String secret = DecriptTest.SHA1("YOUR_APP_KEY" + time);
        // The first subscribeOn runs the request on the io pool. The second makes doOnSubscribe,
        // and so showLoading, run on the main thread. doFinally hides the loading view on success,
        // error or disposal, and bindToLifecycle ties the request to the view's lifecycle.
        mModel.getSmsCode(infoType, tel, "YOUR_APP_ID", time, secret)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ConfirmCode>(mErrorHandler) {
                    @Override
                    public void onNext(ConfirmCode response) {
                        Preconditions.checkNotNull(response);
                        // Each newer code request overwrites this value, so bindCommit always
                        // submits the index of the last code that was sent.
                        mCodeIndex = response.getCodeIndex();
                        mRootView.showMessage("验证码已发送");
                    }
                });
    }

    /**
     * 绑定: 成功后与登录一样保存用户和 token, 进入首页
     */
    public void bindCommit(String phone, String accountId, String code) {
        String time = DateUtils.getTimeStamp();
        // A fresh timestamp and signature are built for this request; the ones from getSmsCode are
        // not reused.
        String secret = DecriptTest.SHA1("YOUR_APP_KEY" + time);
        // userType 1: 个人用户; loginType 1: 微信账号
        mModel.accountBind(1, phone, 1, mCityCode, accountId, code, mCodeIndex, "YOUR_APP_ID", time, secret,
                JPushInterface.getRegistrationID(mApplication))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<User>(mErrorHandler) {
                    @Override
                    public void onNext(User user) {
                        Preconditions.checkNotNull(user);
                        // 本地用户记录固定 id 1, 手机号取输入的号码
                        user.setId(1);
                        user.setPhone(phone);
                        // The token is stored in preferences under accessToken, separately from
                        // the user row written next.
                        PreferencesUtils.putString(mApplication, "accessToken", user.getAccessToken());
                        // Writes the local user that other screens read back with getUser().
                        new SqliteDataProvider(mApplication).createUser(user);
                        Intent intent = new Intent(mApplication, Main1.class);
                        mRootView.launchActivity(intent);
                        // This screen closes after it launches the home screen, so it is not left
                        // in the back stack.
                        mRootView.killMyself();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup, the injected references are cleared so the presenter no longer
        // holds the Application or the handlers.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
