/*
 * Backs the add/edit vehicle screen. carQuery loads the car-type list into the view. createFile
 * gets a file id from the server, stores it in fileId and hands it to the view for picture
 * selection. uploadFile then sends the chosen image under that id. addGroupCar or updateCust
 * submits the car with fileId as its picture and closes the page on success. fileId is the only
 * state shared between calls, so createFile must succeed before the upload and submit calls read
 * it.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.contract.AddCarMessageContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.CarType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * @Description: 添加/修改车辆
 */
@ActivityScope
public class AddCarMessagePresenter extends BasePresenter<AddCarMessageContract.Model, AddCarMessageContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * createFile 返回的文件 id: 上传图片和提交车辆 (carPictureId) 都用它
     */
    String fileId;

    @Inject
    public AddCarMessagePresenter(AddCarMessageContract.Model model, AddCarMessageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 车辆类型列表
     */
    public void carQuery(String accessToken) {
        // Fetches the car types with the caller's token. Unlike the other presenters, this one
        // does not read a local user.
        mModel.carQuery(accessToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<CarType>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<CarType>> response) {
                        Preconditions.checkNotNull(response);
                        // Takes the results field of the envelope, not result or data, and passes
                        // it to the view unchanged, even when it is null.
                        mRootView.initCarModel(response.getResults());
                    }
                });
    }

    /**
     * 生成文件 id; groupFlag 为 1 (集团车辆) 时带上集团的城市编码
     */
    public void createFile(String accessToken, int groupFlag) {
        // Stays null for non-group cars, so that request carries no city code.
        String cityCode = null;
        if (groupFlag == 1) {
            // Group cars only: reads the group user from the local database, which must exist when
            // groupFlag is 1.
            cityCode = new SqliteDataProvider(mApplication).getGroupUser().getGroupCityCode();
        }
        // The category "car" and the extension "png" are fixed, whatever image is picked later.
        mModel.createFile(accessToken, "car", cityCode, "png")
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
                        // Overwrites any earlier id. If createFile is called again, later uploads
                        // and submits use the new file.
                        fileId = fileInfo.getFileId();
                        mRootView.pictureSelect(fileId);
                    }
                });
    }

    /**
     * 上传图片到 createFile 生成的文件 id
     */
    public void uploadFile(String accessToken, String path) {
        // Plain form parts with no media type: the token, the file id from createFile, and a fixed
        // "yes" flag.
        RequestBody token = RequestBody.create(null, accessToken);
        RequestBody file = RequestBody.create(null, fileId);
        RequestBody isFormMini = RequestBody.create(null, "yes");
        // buildFileBody wraps the image at path. If it returns null, checkNotNull throws before
        // any request is sent.
        MultipartBody.Part part = Utils.buildFileBody(mApplication, accessToken, fileId, path);
        Preconditions.checkNotNull(part);

        mModel.uploadFile(token, file, isFormMini, part)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Success is only logged and the view gets no callback; a failed upload
                        // goes to mErrorHandler.
                        Timber.i("图片上传成功");
                    }
                });
    }

    /**
     * 添加集团车辆, 车辆图片为本页上传的文件 id
     */
    public void addGroupCar(String accessToken, String baseCarId, String licenceNumber) {
        // fileId is sent as the car picture, so it must be the id the image was uploaded under.
        mModel.addGroupCar(accessToken, baseCarId, fileId, licenceNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The page closes only on success; on failure it stays open.
                        mRootView.exitPage();
                    }
                });
    }

    /**
     * 添加或修改用户车辆 (cust/update, infoType 1): carInfo 为一辆车的 JSON 数组
     */
    public void updateCust(String accessToken, String custCarId, String baseCarId, String licenceNumber,
                           String carModel, String batteryCapacity) throws JSONException {
        // Builds a one-element array, for example [{"custCarId":...,"carPictureId":<fileId>,...}].
        // Any null argument, or a null fileId, drops that key, because JSONObject.put with a null
        // value removes the mapping.
        JSONObject info = new JSONObject();
        info.put("custCarId", custCarId);
        info.put("baseCarId", baseCarId);
        info.put("licenceNumber", licenceNumber);
        info.put("carPictureId", fileId);
        info.put("carModel", carModel);
        info.put("batteryCapacity", batteryCapacity);
        JSONArray carInfo = new JSONArray();
        carInfo.put(info);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("infoType", 1);
        // carInfo travels as a JSON string inside the form map, not as a nested object.
        map.put("carInfo", carInfo.toString());

        mModel.addCarInfo(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the page once the car is saved; an error leaves the form as
                        // filled in.
                        mRootView.exitPage();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base presenter's cleanup.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
