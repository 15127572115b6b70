/*
 * Runs the member-package purchase screen: it finds a city, loads the packages offered there and
 * starts payment for the chosen one. requestLocation asks for the location permission, then either
 * locates the device or falls back to a fixed default city. Either way the result goes to the view
 * as a BDLocation through local. payment creates the order on the server and hands the returned
 * PayVerifyResult to PayUtils along with the pay type. Every server call carries the access token
 * of the user that loadUser read after injection.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.PayUtils;
import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.MemberBuy;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

/**
 * @Description: 购买会员套餐
 */
@ActivityScope
public class MemberBuyPresenter extends BasePresenter<MemberBuyContract.Model, MemberBuyContract.View> {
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
    public MemberBuyPresenter(MemberBuyContract.Model model, MemberBuyContract.View rootView) {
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
     * 定位后按城市加载套餐. 页面只在 local 里加载套餐, 所以无论授权与否、有无定位结果都要交给
     * local 一个城市 (没有时用默认城市); 页面的加载框在本方法之后才建, 这里不显示加载框
     */
    public void requestLocation() {
        // PermissionUtils decides which of the three callbacks runs. Both failure callbacks show a
        // message and end in defaultLocal, so a refusal still yields a city.
        PermissionUtils.location(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                myLocation();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求, 权限请求失败");
                defaultLocal();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求并且用户选择了以后不再询问, 权限请求失败");
                defaultLocal();
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    /**
     * Asks for one location fix. A null result or an empty city code counts as no location and
     * falls back to the default city, so on this path local never receives a location without a
     * city code.
     */
    private void myLocation() {
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null || TextUtils.isEmpty(location.getCityCode())) {
                defaultLocal();
                return;
            }
            Timber.i("myLocation: " + location.getCity() + "=" + location.getCityCode());
            mRootView.local(location);
        }, mApplication);
    }

    /**
     * 没有定位城市时用默认城市 (厦门, 页面城市选择中的热门城市). 在主线程稍后交给页面,
     * 这时页面的 initData 已经走完
     */
    private void defaultLocal() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // The task runs after the current main-thread work has finished, and the screen may
            // have been closed by then; the null check skips local in that case.
            if (mRootView != null) {
                // Only province, city and city code are overridden. Every other getter keeps
                // BDLocation's default value, so only these three are meaningful in the fallback.
                mRootView.local(new BDLocation() {
                    @Override
                    public String getProvince() {
                        return "福建省";
                    }

                    @Override
                    public String getCity() {
                        return "厦门市";
                    }

                    @Override
                    public String getCityCode() {
                        return "194";
                    }
                });
            }
        });
    }

    /**
     * 用户信息 (本地)
     */
    public void getUser() {
        // Returns the user read at injection without any request, so changes saved since then are
        // not included.
        mRootView.returnUser(user);
    }

    /**
     * 城市的会员套餐
     */
    public void initData(String cityCode) {
        // Loading shows on subscribe and hides on success, error or disposal. A failure reaches
        // only RxErrorHandler, so the package list stays as it was.
        mModel.getMemberPackage(user.getAccessToken(), cityCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MemberBuy>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MemberBuy>> response) {
                        Preconditions.checkNotNull(response);
                        // The list comes from getResults, the plural field, while the
                        // group-account screen reads getResult.
                        mRootView.returnPackage(response.getResults());
                    }
                });
    }

    /**
     * 购买套餐 (busType 0), 支付金额为套餐现价
     */
    public void payment(String packageId, int payType, String presentPrice) {
        // The 0 before packageId is the fixed busType. presentPrice is sent as the caller's
        // string, unparsed.
        mModel.memberPackagePayment(user.getAccessToken(), 0, packageId, payType, presentPrice)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayVerifyResult>(mErrorHandler) {
                    @Override
                    public void onNext(PayVerifyResult result) {
                        Preconditions.checkNotNull(result);
                        // PayUtils receives the activity, the view and the error handler together
                        // with the server result and the same payType the order was created with.
                        PayUtils.pay(mRootView.getActivity(), mRootView, mErrorHandler, result, payType);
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
