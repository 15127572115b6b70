/*
 * Drives the add/edit address screen. It reads the stored user once after injection, validates the
 * entity the view builds, and sends an add or an update request through the model with that user's
 * access token. On a successful reply it shows the server message, returns the entity to the
 * calling activity as a RESULT_OK extra and closes the view. Separately, requestLocation asks for
 * location permission and, once granted, caches the latest network-based fix in preferences.
 * loadUser must have run before either request method, since both read user.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.AddressDetailContract;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

@ActivityScope
public class AddressDetailPresenter extends BasePresenter<AddressDetailContract.Model, AddressDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Both are set once in loadUser. user supplies the access token for every request and, for
     * adds, the customer account as well.
     */
    SqliteDataProvider mSqliteDataProvider;
    User user;

    @Inject
    public AddressDetailPresenter(AddressDetailContract.Model model, AddressDetailContract.View rootView) {
        super(model, rootView);
    }

    // Dagger calls @Inject methods after the injected fields are set, so mApplication is usable here.
    @Inject
    void loadUser() {
        mSqliteDataProvider = new SqliteDataProvider(mApplication);
        user = mSqliteDataProvider.getUser();
    }

    /**
     * The permission outcome decides the path: success goes straight to myLocation, while either
     * kind of refusal only shows a message and never queries location.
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
        // A null result is ignored. Only fixes whose type equals BDLocation.TypeNetWorkLocation
        // are written, so any other location type leaves the previously cached values untouched.
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                String mCounty = location.getCountry();
                String mProvince = location.getProvince();
                String mDistrict = location.getDistrict();
                String mCity = location.getCity();
                // Logs country, province, city and district in that order, separated by "=";
                // mCounty holds the country value.
                Timber.i("myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict);
                PreferencesUtils.putString(mApplication, "location_detail_message",
                        location.getAddress().address);
                // Coordinates are narrowed from double to float before storing. Near 116 degrees a
                // float steps by about 0.0000076 degrees, so a longitude of 116.404269 is kept as
                // roughly 116.40427.
                PreferencesUtils.putFloat(mApplication, "location_longitude", (float) location.getLongitude());
                PreferencesUtils.putFloat(mApplication, "location_latitude", (float) location.getLatitude());
            }

        }, mApplication);
    }


    /**
     * 添加地址
     *
     * @param addressEntity
     */
    public void custAddressAdd(AddressEntity addressEntity) {
        // Add always takes the account from the stored user and overwrites whatever the entity
        // held, so user must be non-null here.
        addressEntity.setCustomerAccount(user.getCustomerAccount());
        // Null or empty gender and address type are filled with "0" and "9" before validation, so
        // they are never sent blank. An entity that already has gender "1" keeps it.
        if (TextUtils.isEmpty(addressEntity.getGender())) {
            addressEntity.setGender("0");
        }
        if (TextUtils.isEmpty(addressEntity.getAddressType())) {
            addressEntity.setAddressType("9");
        }
        // A failed check returns before any network call, so there is no subscription and no
        // loading indicator.
        if (!checkAddress(addressEntity)) {
            return;
        }
        mModel.custAddressAdd(user.getAccessToken(), addressEntity.getCustomerAccount(), addressEntity.getContactName(),
                addressEntity.getGender(), addressEntity.getContactNumber(), addressEntity.getAddressType(),
                addressEntity.getAddress(), addressEntity.getAddressName(), addressEntity.getLng(),
                addressEntity.getLat(), addressEntity.getBaiduCode())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                //获取newtwork 数据 请求是在runthread 显示进度条要使用runUithread
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Preconditions.checkNotNull(response);
                        mRootView.showMessage(response.getMessage());
                        // setResult only reaches the caller if it is set before the activity
                        // finishes, so skip runs before killMyself.
                        skip(addressEntity);
                        mRootView.killMyself();
                    }
                });
    }

    /**
     * 更新
     *
     * @param addressEntity
     */
    public void custAddressUpadte(AddressEntity addressEntity) {
        // Unlike custAddressAdd, no account or defaults are filled in here. The id, account,
        // gender and type are sent exactly as the entity holds them, so an entity being edited
        // must already carry them.
        if (!checkAddress(addressEntity)) {
            return;
        }
        mModel.custAddressUpdate(user.getAccessToken(), addressEntity.getId(),
                addressEntity.getCustomerAccount(), addressEntity.getContactName(),
                addressEntity.getGender(), addressEntity.getContactNumber(), addressEntity.getAddressType(),
                addressEntity.getAddress(), addressEntity.getAddressName(),
                addressEntity.getLng(), addressEntity.getLat(), addressEntity.getBaiduCode())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                //获取newtwork 数据 请求是在runthread 显示进度条要使用runUithread
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Preconditions.checkNotNull(response);
                        mRootView.showMessage(response.getMessage());
                        skip(addressEntity);
                        mRootView.killMyself();
                    }
                });
    }

    /**
     * Checks the contact name before the contact number and stops at the first gap, so with both
     * empty only the contact-name prompt appears. TextUtils.isEmpty treats null and "" alike, and
     * no other field is checked.
     */
    private boolean checkAddress(AddressEntity addressEntity) {
        if (TextUtils.isEmpty(addressEntity.getContactName())) {
            mRootView.showMessage("请输入联系人");
            return false;
        }
        if (TextUtils.isEmpty(addressEntity.getContactNumber())) {
            mRootView.showMessage("请输入联系电话");
            return false;
        }
        return true;
    }

    /**
     * 跳转
     *
     * @param addressEntity
     */
    private void skip(AddressEntity addressEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the entity back from the result Intent under the key "address".
        bundle.putSerializable("address", addressEntity);
        intent.putExtras(bundle);
        // Only the result is set here; the activity itself is closed afterwards by the caller of
        // skip.
        mRootView.getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base presenter's own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
