/*
 * Drives the charging-booking screen: it reads the signed-in user once from the local database,
 * turns view actions into network calls through the model, and hands each parsed result back to
 * the view. Every request uses the same chain: the call runs on an io thread, the loading
 * indicator is shown and hidden on the main thread, the subscription ends with the view's
 * lifecycle, and failures go to the shared RxErrorHandler. requestLocation leads to myLocation,
 * which caches the city code. Photo upload takes two steps in order: createFile obtains a file id
 * and keeps it in a field, then uploadFile sends it with the image.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.ChargeAddEntity;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.Car;
import com.me.libs.model.GroupUserInfo;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * @Description: 预约充电
 */
@ActivityScope
public class AppointChargePresenter extends BasePresenter<AppointChargeContract.Model, AppointChargeContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * user and groupUser are read from the database once, right after injection (loadUser). Every
     * later request uses that snapshot of the access token and account.
     */
    SqliteDataProvider mSqliteDataProvider;
    User user;
    /**
     * Only createFile reads this, and only for type 1, to take the group's city code.
     */
    GroupUserInfo groupUser;
    /**
     * 用于上传文件接口
     */
    String fileId;
    /**
     * Set only by the location callback in myLocation, so both stay null until a network-based fix
     * arrives.
     */
    String mDistrict,mCityCode;

    @Inject
    public AppointChargePresenter(AppointChargeContract.Model model, AppointChargeContract.View rootView) {
        super(model, rootView);
    }

    // Dagger calls @Inject methods after the injected fields are set, so mApplication is usable here.
    @Inject
    void loadUser() {
        mSqliteDataProvider = new SqliteDataProvider(mApplication);
        user = mSqliteDataProvider.getUser();
        groupUser = mSqliteDataProvider.getGroupUser();
    }

    /**
     * Location is requested only after the runtime permission is granted. A refusal, with or
     * without the never-ask-again choice, only shows a message and leaves mDistrict and mCityCode
     * unchanged.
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
     * Asks the Baidu location helper for a fix. On a network-based result it caches the district
     * and city code and saves the city code to shared preferences under "cityCode"; the country,
     * province and city names are only logged.
     */
    private void myLocation() {
        BdLocationUtil.getInstance().requestLocation(location -> {
            if (location == null) return;
            // Results of any other location type, such as a GPS fix, are ignored, so nothing is
            // stored for them.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                String mCounty = location.getCountry();//获取国
                String mProvince = location.getProvince();//获取省
                String mCity = location.getCity();//获取市
                mDistrict = location.getDistrict();//获取区
                mCityCode= location.getCityCode();
                Timber.i( "myLocation: " + mCounty + "=" + mProvince + "=" + mCity + "=" + mDistrict+"="+mCityCode);
                DataHelper.setStringSF(mApplication, "cityCode", mCityCode);
            }
        }, mApplication);
    }

    /**
     * 获取地址列表
     */
    public void getCustAddress() {
        ((AppointChargeContract.Model) mModel).custAddress(user.getAccessToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<AddressEntity>>>(mErrorHandler) {
                    // Delivered on the main thread because of observeOn. Of the two subscribeOn
                    // calls, the one nearest the source sets the thread for the request itself
                    // (io). The later one makes the subscription, and so doOnSubscribe and
                    // showLoading, run on the main thread.
                    @Override
                    public void onNext(BaseResponse<List<AddressEntity>> baseResponse) {
                        // Only the wrapper is checked; its result list goes to the view as it is.
                        Preconditions.checkNotNull(baseResponse);
                        mRootView.addressList(baseResponse.getResult()); //地址列表
                    }
                });
    }

    /**
     * 获取站内可单时间列表
     */
    public void stationLoadInfo( String lon, String lat, String cityCode, int type) {
        // Maps the screen's charge type to the code sent to the server: 1 sends "0", 2 sends "8"
        // and 7 sends "6". Any other value leaves demandType null. demandAdd repeats the same
        // mapping for chargeMode.
        String demandType=null;
        switch (type){
            case 1:
                demandType="0";
                break;
            case 2:
                demandType="8";
                break;
            case 7:
                demandType="6";
                break;
        }
        ((AppointChargeContract.Model) mModel).stationLoadInfo(user.getAccessToken(),lon,lat,cityCode,demandType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<DemandTimeEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<DemandTimeEntity>> baseResponse) {
                        Preconditions.checkNotNull(baseResponse);
                        Timber.i(baseResponse.toString());
                        mRootView.demandTimeList(baseResponse.getResult()); //预约时间列表
                    }

                });
    }

    /**
     * 用于上传文件接口
     */
    public void createFile(int type) {
        // A city code is sent only for type 1, taken from the group user loaded at injection; for
        // any other type the call goes out with a null city code.
        String cityCode=null;
        if(type==1){
            cityCode=groupUser.getGroupCityCode();
        }
        //生成文件名
        ((AppointChargeContract.Model) mModel).createFile(user.getAccessToken(), "car",cityCode, "png")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<FileInfo>(mErrorHandler) {
                    @Override
                    public void onNext(FileInfo fileInfo) {
                        Preconditions.checkNotNull(fileInfo);
                        // Kept in the field because uploadFile reads it. uploadFile therefore has
                        // to follow a completed createFile; otherwise it sends the id left from an
                        // earlier call, or null.
                        fileId = fileInfo.getFileId();
                        mRootView.pictureSelect(fileId);
                    }
                });
    }

    /**
     * 上传文件
     */
    public void uploadFile(String path) {
        // Each text part is created with a null media type, so the multipart body carries these
        // values without a Content-Type.
        RequestBody accessToken = RequestBody.create(null, user.getAccessToken());
        // The local name shadows the field, hence this.fileId for the value set by createFile.
        RequestBody fileId = RequestBody.create(null, this.fileId);
        RequestBody isFormMini = RequestBody.create(null, "yes");

        // Builds the image part from the file at path. If no part could be built, checkNotNull
        // throws here before any request is made.
        MultipartBody.Part file = Utils.buildFileBody(mApplication, user.getAccessToken(), this.fileId, path);
        Preconditions.checkNotNull(file);

        ((AppointChargeContract.Model) mModel).uploadFile(accessToken, fileId, isFormMini, file)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // On success the code only logs; the view gets no callback for a finished
                        // upload.
                        Timber.i("图片上传成功");
                        Preconditions.checkNotNull(responseBody);
                    }

                });
    }

    /**
     * 客户下单接口
     */
    public void demandAdd(Car car, AddressEntity addressEntity, int chargeMode, String remarks, String phoneNumber, String time,
                          String dumpPower, String attachmentId, boolean isNight, String stationCodes, String groupId) {
        // Each of these stays null unless set below, and null is what goes to the model for a
        // missing value.
        String isNightParam=null,demandTypeParam=null,group=null;//是否需要夜间充电，需求类型
        // When isNight is true the request sends "1"; when it is false it sends null rather than
        // "0".
        if (isNight) isNightParam = "1";
        // Same mapping as stationLoadInfo: 1 gives "0", 2 gives "8" and 7 gives "6". Any other
        // mode sends a null demand type.
        switch (chargeMode){
            case 1:
                demandTypeParam = "0";
                break;
            case 2:
                demandTypeParam = "8";
                break;
            case 7:
                demandTypeParam = "6";
                break;
            default:
                break;
        }
        // An empty groupId and a null groupId both become null, so the model never receives an
        // empty string for the group.
        if (!TextUtils.isEmpty(groupId)){
            group = groupId;
        }

        ((AppointChargeContract.Model) mModel).orderDemandAdd(user.getAccessToken(),user.getCustomerAccount(), car.getLicenceNumber(),car.getCarModel(),car.getBaseCarId() ,
                String.valueOf(addressEntity.getLng()),String.valueOf(addressEntity.getLat()), addressEntity.getAddress(),demandTypeParam, remarks, phoneNumber, "0",
                time, dumpPower, attachmentId,isNightParam,stationCodes,group )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ChargeAddEntity>(mErrorHandler) {
                    // The whole ChargeAddEntity goes to the view's addResult. Unlike demandVipAdd,
                    // its message is not shown here.
                    @Override
                    public void onNext(ChargeAddEntity chargeAddEntity) {
                        Timber.i("客户下单成功");
                        Preconditions.checkNotNull(chargeAddEntity);
                        mRootView.addResult(chargeAddEntity);
                    }
                });
    }

    /**
     * 会员专属单
     */
    public void demandVipAdd(AddressEntity addressEntity, String phoneNumber) {
        ((AppointChargeContract.Model) mModel).orderVipDemandAdd(user.getAccessToken(),user.getCustomerAccount(),
                String.valueOf(addressEntity.getLng()),String.valueOf(addressEntity.getLat()), addressEntity.getAddress(), phoneNumber, "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ChargeAddEntity>(mErrorHandler) {
                    @Override
                    public void onNext(ChargeAddEntity chargeAddEntity) {
                        Timber.i("客户下单成功");
                        Preconditions.checkNotNull(chargeAddEntity);
                        // The exclusive order sends only the location, address and phone, with no
                        // car, charge mode or time. The server's message is shown first, then the
                        // same entity goes to addResult as in demandAdd.
                        mRootView.showMessage(chargeAddEntity.getMessage());
                        mRootView.addResult(chargeAddEntity);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are cleared only after the base class has run its own teardown. The
        // user snapshot and the cached location values stay as they are.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
