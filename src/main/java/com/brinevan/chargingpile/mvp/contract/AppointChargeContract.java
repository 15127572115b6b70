/*
 * MVP contract for booking a charge. The model loads the customer's addresses and a station's time
 * slots for a date, and submits a standard or a VIP booking. It also uploads a picture through
 * createFile followed by uploadFile. The view shows the user, addresses, slots and booking result,
 * and exposes permissions and its Activity.
 */
package com.brinevan.chargingpile.mvp.contract;

import android.app.Activity;

import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.ChargeAddEntity;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.User;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface AppointChargeContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initUser(User result);

        void addressList(List<AddressEntity> result);

        void demandTimeList(List<DemandTimeEntity> result);

        void addResult(ChargeAddEntity result);

        void pictureSelect(String data);

        RxPermissions getRxPermissions();

        Activity getActivity();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseResponse<List<AddressEntity>>> custAddress(
                String custId
        );

        /**
         * Date and timestamp are passed as strings. The slots come wrapped in a BaseResponse,
         * while View.demandTimeList takes the bare list.
         */
        Observable<BaseResponse<List<DemandTimeEntity>>> stationLoadInfo(
                String stationId,
                String date,
                String custId,
                String appVer,
                String timestamp
        );

        /**
         * The standard booking carries vehicle, location and contact fields plus the client
         * version and timestamp, all as strings, including longitude and latitude. Both booking
         * calls emit ChargeAddEntity, the type View.addResult accepts.
         */
        Observable<ChargeAddEntity> orderDemandAdd(
                String custId,
                String stationId,
                String pileId,
                String startTime,
                String endTime,
                String type,
                String vehicleId,
                String brand,
                String model,
                String plateNo,
                String vin,
                String addressDesc,
                String longitude,
                String latitude,
                String linkman,
                String phone,
                String appVer,
                String timestamp
        );

        /**
         * The VIP variant sends only the station, pile, time window, plate number and a remark,
         * with no vehicle, location, contact or version fields.
         */
        Observable<ChargeAddEntity> orderVipDemandAdd(
                String custId,
                String stationId,
                String pileId,
                String startTime,
                String endTime,
                String plateNo,
                String remark
        );

        Observable<FileInfo> createFile(
                String custId,
                String token,
                String fileSize,
                String fileType
        );

        /**
         * Text fields go as RequestBody values alongside one MultipartBody.Part, which is the
         * shape a multipart upload needs.
         */
        Observable<ResponseBody> uploadFile(
                RequestBody token,
                RequestBody custId,
                RequestBody chunkNo,
                MultipartBody.Part body
        );
    }
}
