/*
 * Drives the registration screen: it asks for location permission, takes a city code from a
 * network location fix, requests an SMS verification code, and then submits the registration form.
 * Two fields carry state between these steps. mCodeIndex comes from the SMS reply and mCityCode
 * from the location callback, and register sends both, so location must succeed (and the SMS code
 * should be requested) before register is called. Each network call is signed with a SHA1 of the
 * app key plus the current timestamp, shows a loading view while it runs, and delivers its result
 * on the main thread.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.DateUtils;
import com.brinevan.chargingpile.app.util.DecriptTest;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import timber.log.Timber;

@ActivityScope
public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Index returned with the last SMS code. It stays 0 until getSmsCode gets a non-null reply,
     * and register sends whatever value it holds.
     */
    int mCodeIndex;
    /**
     * Set only by a network-type location fix; register refuses to run while it is null or empty.
     */
    String mCityCode;

    @Inject
    public RegisterPresenter(RegisterContract.Model model, RegisterContract.View rootView) {
        super(model, rootView);
    }


    public void requestLocation() {
        // On grant the location lookup starts. On either kind of denial only a message is shown,
        // so mCityCode stays unset and register will stop early.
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
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(BDLocation location) {
                if (location == null) {
                    return;
                }

                // Only network location results are used; a fix of any other type leaves mCityCode
                // and the shown city unchanged. The city code is also saved to shared preferences
                // under "cityCode".
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    String mCounty = location.getCountry();
                    String mProvince = location.getProvince();
                    String mDistrict = location.getDistrict();
                    String mCity = location.getCity();
                    mCityCode = location.getCityCode();
                    Timber.i("myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict + "=" + mCityCode);
                    DataHelper.setStringSF(mApplication, "cityCode", mCityCode);
                    mRootView.cityInfo(mCity);
                }
            }
        }, mApplication);
    }

    public void getSmsCode(String tel, int infoType) {
        String time = DateUtils.getTimeStamp();
        // request signature: SHA1 of the app key followed by the timestamp
        String secret = DecriptTest.SHA1("YOUR_APP_KEY" + time);
        // The first subscribeOn puts the request on the io scheduler, and the later
        // subscribeOn(main) makes doOnSubscribe show the loading view on the main thread.
        // doFinally hides it after success, error or disposal, and the lifecycle binding disposes
        // the request when the view goes away.
        mModel.getSmsCode(infoType, tel, "YOUR_APP_ID", time, secret)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ConfirmCode>(mErrorHandler) {
                    @Override
                    public void onNext(ConfirmCode response) {
                        // A null reply keeps the previous mCodeIndex, yet the sent-code message is
                        // still shown.
                        if (response != null) {
                            mCodeIndex = response.getCodeIndex();
                        }
                        mRootView.showMessage("验证码已发送");
                    }
                });
    }

    public void register(String phone, String code, String password, String configpassword, String recommendPhone, boolean recommend) {
        if (TextUtils.isEmpty(mCityCode)) {
            mRootView.showMessage("定位失败，请确认是否允许启用定位服务");
            return;
        }
        // A fresh timestamp and signature are made for each call, as in getSmsCode. The device id
        // is read from preferences and the push registration ID from JPush, and both go into the
        // request.
        String time = DateUtils.getTimeStamp();
        String secret = DecriptTest.SHA1("YOUR_APP_KEY" + time);
        String deviceIdentifier = DataHelper.getStringSF(mApplication, "sp_devices_id");
        String jiGuangId = JPushInterface.getRegistrationID(mApplication);
        String recommendFlag;
        // The boolean is sent as the string "1" or "0".
        if (recommend) {
            recommendFlag = "1";
        } else {
            recommendFlag = "0";
        }
        mModel.register(phone, mCodeIndex, code, mCityCode, password, configpassword, recommendPhone, "YOUR_APP_ID",
                jiGuangId, recommendFlag, deviceIdentifier, time, secret)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody response) {
                        if (response != null) {
                            try {
                                // The body is read as a JSON object. When the server returns
                                // recommendFlag "1", the screen stays open and a dialog shows the
                                // server message with a request to confirm continuing. Any other
                                // or absent flag shows the message and closes the screen. An
                                // IOException while reading the body is only printed, so nothing
                                // is shown to the user.
                                JsonObject object = new JsonParser().parse(response.string()).getAsJsonObject();
                                if (object.has("recommendFlag") && "1".equals(object.get("recommendFlag").getAsString())) {
                                    mRootView.dialogTip(object.get("message").getAsString() + ",请确认是否继续注册。");
                                } else {
                                    mRootView.showMessage(object.get("message").getAsString());
                                    mRootView.killMyself();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are cleared after the base cleanup so this presenter no longer holds
        // the Application or the other activity-scope objects.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
