/*
 * Backs the charge-appointment flow with server calls. These load saved addresses, place a normal
 * or VIP charging demand, create a file record and upload content for it, and fetch station load
 * information for a location. Each method obtains ApiService from the repository manager and
 * returns its Observable without subscribing, so threading and error handling stay with the
 * caller. Gson and Application are set after construction and cleared in onDestroy.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.brinevan.chargingpile.mvp.model.api.service.ApiService;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.ChargeAddEntity;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@ActivityScope
public class AppointChargeModel extends BaseModel implements AppointChargeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AppointChargeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<List<AddressEntity>>> custAddress(String accessToken) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).custAddress(accessToken);
    }

    @Override
    public Observable<ChargeAddEntity> orderDemandAdd(String accessToken, String customerAccount, String licenceNumber, String carModel, String baseCarId, String lng, String lat, String address, String demandType, String remarks, String contactPhone, String fromType, String appointTime, String dumpEnergy, String attachmentId, String nightFlag, String stationCodes, String groupId) {
        // All eighteen arguments are Strings forwarded by position, so their order must match
        // ApiService.orderDemandAdd exactly. Swapping two of them still compiles and sends the
        // wrong values.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).orderDemandAdd(accessToken, customerAccount, licenceNumber,
                carModel, baseCarId, lng, lat, address, demandType, remarks, contactPhone, fromType, appointTime, dumpEnergy, attachmentId, nightFlag, stationCodes, groupId);
    }

    @Override
    public Observable<ChargeAddEntity> orderVipDemandAdd(String accessToken, String customerAccount,String lng, String lat, String address, String contactPhone, String fromType) {
        // A seven-argument form carrying only account, coordinates, address, contact phone and
        // source type, with no vehicle or timing fields. The same positional-order rule applies.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).orderVipDemandAdd(accessToken,customerAccount, lng, lat, address, contactPhone, fromType);
    }

    @Override
    public Observable<FileInfo> createFile(String accessToken, String attachmentTitle, String cityCode, String extend) {
        // The model's createFile forwards to the service's fileCreate, and the reply arrives typed
        // as FileInfo.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).fileCreate(accessToken, attachmentTitle, cityCode, extend);
    }

    @Override
    public Observable<ResponseBody> uploadFile(RequestBody accessToken, RequestBody fileId, RequestBody isFormMini, MultipartBody.Part file) {
        // Every text part, including the access token, must already be wrapped as a RequestBody
        // because the upload is sent as multipart. The file travels as the MultipartBody.Part, and
        // the raw ResponseBody comes back for the caller to read.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).fileUpload(accessToken, fileId, isFormMini, file);
    }

    @Override
    public Observable<BaseResponse<List<DemandTimeEntity>>> stationLoadInfo(String accessToken, String lng, String lat, String cityCode, String demandType) {
        // Coordinates and the city code are plain Strings, so their formatting is left entirely to
        // the caller.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).stationLoadInfo(accessToken, lng, lat, cityCode, demandType);
    }
}
