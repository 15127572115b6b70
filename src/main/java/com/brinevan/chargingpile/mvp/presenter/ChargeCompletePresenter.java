/*
 * Backs the screen shown when charging ends. It reads the signed-in user once from the local
 * database, loads the settlement bill, the popup and the questionnaire, marks a popup read and
 * submits an order review, passing results back to the view. All requests run on an io thread,
 * deliver on the main thread and end with the view's lifecycle, and failures go to the shared
 * RxErrorHandler; only evaluateAdd shows a loading indicator. requestLocation leads to myLocation,
 * which stores the city code that popFirstOrder sends.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.model.entity.Questionnaire;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.SaleBill;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * @Description: 充电完成
 */
@ActivityScope
public class ChargeCompletePresenter extends BasePresenter<ChargeCompleteContract.Model, ChargeCompleteContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    SqliteDataProvider mSqliteDataProvider;
    User user;
    /**
     * Holds the city code from the last network-based location fix. It is null until myLocation
     * gets one, and popFirstOrder sends it as it is.
     */
    String city;

    @Inject
    public ChargeCompletePresenter(ChargeCompleteContract.Model model, ChargeCompleteContract.View rootView) {
        super(model, rootView);
    }

    // Dagger calls @Inject methods after the injected fields are set, so mApplication is usable here.
    @Inject
    void loadUser() {
        mSqliteDataProvider = new SqliteDataProvider(mApplication);
        user = mSqliteDataProvider.getUser();
    }

    /**
     * Location is requested only once the permission is granted. Either kind of refusal just shows
     * a message and leaves city unchanged.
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
    /**
     * Asks the Baidu location helper for a fix; the country, province, district and city names are
     * only logged.
     */
    private void myLocation() {
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null) return;
            // Only network-located results update city and the "cityCode" preference; other
            // location types are skipped.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                String mCounty = location.getCountry();//获取国
                String mProvince = location.getProvince();//获取省
                String mDistrict = location.getDistrict();//获取区
                String mCity = location.getCity();//获取市
                city = location.getCityCode();
                Timber.i("myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict+"="+city);
                DataHelper.setStringSF(mApplication, "cityCode", city);
            }
        }, mApplication);
    }
    /**
     * 订单结算页面初始化接口
     */
    public void getOrderData(String orderCode) {
        ((ChargeCompleteContract.Model) mModel).chargingInit(user.getAccessToken(), orderCode)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SaleBill>(mErrorHandler) {
                    @Override
                    public void onNext(SaleBill saleBill) {
                        Preconditions.checkNotNull(saleBill);
                        mRootView.chargingData(saleBill,user.getAccessToken());
                    }
                });
    }
    /**
     * 首页弹窗
     */
    public void popFirstOrder() {
        ((ChargeCompleteContract.Model) mModel).getPopInfo(user.getAccessToken(), city ,"1")
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<HomePop>(mErrorHandler) {
                    @Override
                    public void onNext(HomePop home) {
                        // If no network fix had arrived before this call, the request above went
                        // out with a null city.
                        Preconditions.checkNotNull(home);
                        mRootView.popupInfo(home);
                    }
                });
    }
    /**
     * 调查问卷
     */
    public void getQuestionnaire() {
        ((ChargeCompleteContract.Model) mModel).getQuestionnaire(user.getAccessToken())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Questionnaire>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Questionnaire> questionnaireBaseResponse) {
                        Preconditions.checkNotNull(questionnaireBaseResponse);
                        // The questionnaire is taken out of its response wrapper and, like the
                        // bill in getOrderData, passed to the view together with the access token.
                        mRootView.questionnaireInfo(questionnaireBaseResponse.getResult(), user.getAccessToken());
                    }
                });
    }
    /**
     * 首页弹窗已读
     */
    public void popRead(String popCode) {
        ((ChargeCompleteContract.Model) mModel).popRead(user.getAccessToken(), popCode)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody o) {
                        // Marking a popup read only logs the response; the view is not told.
                        Timber.i("弹窗已读%s", o);
                    }
                });
    }
    /**
     * 订单评论添加
     */
    public void evaluateAdd(String orderCode, int evaScore, String evaContent) {
        ((ChargeCompleteContract.Model) mModel).evaluateAdd(user.getAccessToken(), orderCode, evaScore, evaContent)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Preconditions.checkNotNull(responseBody);
                        Timber.i("已添加订单评论%s", responseBody);
                        // The view gets only the signal that the review was added; the response
                        // itself is just logged above.
                        mRootView.evaluateAddResult();
                    }

                });
    }

    @Override
    public void onDestroy() {
        // The injected references are cleared after the base teardown, while user and city are
        // kept.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
