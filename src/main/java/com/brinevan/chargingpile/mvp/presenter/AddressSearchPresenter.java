/*
 * Supplies the address search screen with the device position. After location permission is
 * granted, it asks the Baidu locator for a fix; for network-based fixes only, it records the city
 * and district on the presenter and passes the whole BDLocation to the view. loadUser reads the
 * stored user after injection. Unlike the other address presenters, this one writes nothing to
 * preferences.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.mvp.contract.AddressSearchContract;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.me.libs.model.User;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import timber.log.Timber;

@ActivityScope
public class AddressSearchPresenter extends BasePresenter<AddressSearchContract.Model, AddressSearchContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    public SqliteDataProvider mSqliteDataProvider;
    User user;
    /**
     * City and district of the latest network fix. Both stay null until a fix arrives and are
     * overwritten by each later one.
     */
    String mCity;
    String mDistrict;

    @Inject
    public AddressSearchPresenter(AddressSearchContract.Model model, AddressSearchContract.View rootView) {
        super(model, rootView);
    }

    // Dagger calls @Inject methods after the injected fields are set, so mApplication is usable here.
    @Inject
    void loadUser() {
        mSqliteDataProvider = new SqliteDataProvider(mApplication);
        user = mSqliteDataProvider.getUser();
    }

    /**
     * Only a granted permission reaches myLocation; a refusal shows a message, and the view
     * receives no location.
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
        // The callback writes mCity and mDistrict, so those fields change whenever the locator
        // reports a network fix.
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                // Null results and any fix whose type is not BDLocation.TypeNetWorkLocation are
                // ignored, so the view is never notified of them.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    String mCounty = location.getCountry();
                    String mProvince = location.getProvince();
                    mDistrict = location.getDistrict();
                    mCity = location.getCity();
                    Timber.i("myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict);
                    // The fields are assigned before locationReceive, so they already hold this
                    // fix when the view is notified.
                    mRootView.locationReceive(location);
                }
            }
        }, mApplication);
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
