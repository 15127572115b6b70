/*
 * Backs the saved-address list screen. It loads the current user's addresses through the model and
 * hands them to the view, and it deletes an address by id, reloading the list once the server
 * confirms. Both requests use the access token of the user that loadUser reads from local storage,
 * so loadUser must have run first. requestLocation follows the same permission-then-locate path as
 * the address detail presenter, caching the latest network-based fix in preferences.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.AddressContract;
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
public class AddressPresenter extends BasePresenter<AddressContract.Model, AddressContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    SqliteDataProvider mSqliteDataProvider;
    /**
     * Set once in loadUser; user's access token goes with every model call in this presenter.
     */
    User user;

    @Inject
    public AddressPresenter(AddressContract.Model model, AddressContract.View rootView) {
        super(model, rootView);
    }

    // Dagger calls @Inject methods after the injected fields are set, so mApplication is usable here.
    @Inject
    void loadUser() {
        mSqliteDataProvider = new SqliteDataProvider(mApplication);
        user = mSqliteDataProvider.getUser();
    }

    /**
     * Only a granted permission leads to myLocation; either refusal just shows a message.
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
        // The application is captured into a local before the asynchronous request. The callback
        // therefore keeps a usable context even if onDestroy later sets mApplication to null.
        Application application = mApplication;
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null) {
                return;
            }
            // Null results, and fixes of any type other than BDLocation.TypeNetWorkLocation, are
            // dropped and leave the previously cached values in place.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                String mCounty = location.getCountry();
                String mProvince = location.getProvince();
                String mDistrict = location.getDistrict();
                String mCity = location.getCity();
                Timber.i("myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict);
                // Writes to the same preference keys the detail presenter uses. The
                // double-to-float cast keeps coordinates only to about 0.0000076 degrees near 116
                // degrees longitude.
                PreferencesUtils.putString(application, "location_detail_message",
                        location.getAddress().address);
                PreferencesUtils.putFloat(application, "location_longitude", (float) location.getLongitude());
                PreferencesUtils.putFloat(application, "location_latitude", (float) location.getLatitude());
            }

        }, mApplication);
    }

    /**
     * 获取地址
     */
    public void getCustAddress() {
        // Unlike the delete call, this shows no loading indicator. The request is subscribed on
        // the io scheduler, the result is delivered on the main thread, and errors go to
        // mErrorHandler rather than to the view.
        mModel.custAddress(user.getAccessToken())
                //获取newtwork 数据 请求是在runthread 显示进度条要使用runUithread
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<AddressEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<AddressEntity>> response) {
                        Preconditions.checkNotNull(response);
                        // The result list is handed to the view unchanged.
                        mRootView.addressList(response.getResult());
                    }
                });
    }

    /**
     * 删除地址
     *
     * @param addressId
     */
    public void custAddressDelete(String addressId) {
        mModel.custAddressDelete(user.getAccessToken(), addressId)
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
                        // After a successful delete, the list is fetched again with getCustAddress
                        // instead of removing the row locally, so the list shown follows the
                        // server. The reload is its own subscription and has no loading indicator.
                        getCustAddress();
                        mRootView.showMessage(response.getMessage());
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
