/*
 * Handles the network calls for adding a car. It fetches the list of car types, creates a file
 * record, uploads a file as multipart, and submits car details either as a customer update or as a
 * group car. Each method gets ApiService from the repository manager and returns its Observable
 * unchanged. uploadFile's fileId and addGroupCar's carPictureId are plain values that nothing here
 * links to createFile's result, so the caller must order the calls.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AddCarMessageContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.me.libs.model.CarType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@ActivityScope
public class AddCarMessageModel extends BaseModel implements AddCarMessageContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AddCarMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown, then drops both injected fields. No request method below reads
     * either of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<List<CarType>>> carQuery(String accessToken) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).carQuery(accessToken);
    }

    @Override
    public Observable<FileInfo> createFile(String accessToken,String attachmentTitle,String cityCode,String extend) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).fileCreate(accessToken,attachmentTitle,cityCode,extend);
    }

    @Override
    public Observable<ResponseBody> uploadFile(RequestBody accessToken, RequestBody fileId, RequestBody isFormMini, MultipartBody.Part file) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .fileUpload(accessToken,fileId,isFormMini,file);
    }

    @Override
    public Observable<ResponseBody> addCarInfo(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).custUpdate(map);
    }

    @Override
    public Observable<ResponseBody> addGroupCar(String accessToken, String baseCarId, String carPictureId, String licenseNumber) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .addGroupCar(accessToken,baseCarId,carPictureId,licenseNumber);
    }
}
