/*
 * MVP contract for adding vehicle information. The model fetches car types under a parent brand
 * and submits car data either as a free-form map or as a group car entry. Pictures go up through
 * createFile followed by uploadFile. The view receives the car models, the selected picture as a
 * string, and a signal to leave the page.
 */
package com.brinevan.chargingpile.mvp.contract;

import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.me.libs.model.CarType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface AddCarMessageContract {
    //对于经常使用的关于View的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initCarModel(List<CarType> result);

        void pictureSelect(String data);

        void exitPage();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<ResponseBody> addCarInfo(Map<String, Object> map);

        /**
         * Car types come wrapped in a BaseResponse, while View.initCarModel takes the bare list,
         * so the caller unwraps it first.
         */
        Observable<BaseResponse<List<CarType>>> carQuery(
                String parentBrandId
        );

        Observable<ResponseBody> addGroupCar(
                String custId,
                String plateNo,
                String carId,
                String remark
        );

        Observable<FileInfo> createFile(
                String custId,
                String token,
                String fileSize,
                String fileType
        );

        /**
         * Each text field travels as a RequestBody next to one MultipartBody.Part, which is the
         * form a multipart upload needs.
         */
        Observable<ResponseBody> uploadFile(
                RequestBody token,
                RequestBody custId,
                RequestBody chunkNo,
                MultipartBody.Part body
        );
    }
}
