/*
 * Declares the backend's HTTP endpoints for Retrofit, covering login and registration, saved
 * addresses, car types, charge demands and orders, file upload, group accounts, membership
 * purchase and popups. Each method maps to one request and returns an RxJava Observable of the
 * parsed body, a BaseResponse wrapper, or a raw ResponseBody. Several responses feed later
 * requests through matching names. getSMSCode yields ConfirmCode.codeIndex for register and
 * accountBind, and stationLoadInfo yields DemandTimeEntity.stationCodes for orderDemandAdd.
 * fileCreate yields FileInfo.fileId for fileUpload, and ChargeEndEntity carries a stopRelay like
 * the one chargeEnd sends. Most calls authenticate by sending access_token as a form field or
 * query parameter.
 */
package com.brinevan.chargingpile.mvp.model.api.service;

import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.ChargeAddEntity;
import com.brinevan.chargingpile.mvp.model.entity.ChargeEndEntity;
import com.brinevan.chargingpile.mvp.model.entity.ConfirmCode;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.model.entity.FileInfo;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.brinevan.chargingpile.mvp.model.entity.Questionnaire;
import com.brinevan.chargingpile.mvp.model.entity.StartupAd;
import com.me.libs.model.CarType;
import com.me.libs.model.MemberBuy;
import com.me.libs.model.MembersAdd;
import com.me.libs.model.SaleBill;
import com.me.libs.model.SalebillConsumptionDetail;
import com.me.libs.model.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 登录接口
     *
     * @param userType
     * @param cityCode
     * @param userName
     * @param pwd
     * @param id
     * @param time
     * @param encode
     * @param registrationId
     */
    @POST("login")
    @FormUrlEncoded
    Observable<User> login(@Field("userType") int userType,
                           @Field("cityCode") String cityCode,
                           @Field("username") String userName,
                           @Field("password") String pwd,
                           @Field("clientId") String id,
                           @Field("time") String time,
                           @Field("secret") String encode,
                           @Field("registrationId") String registrationId);


    /**
     * 获取启动广告
     */
    @POST("startup/query")
    @FormUrlEncoded
    public Observable<StartupAd> getStartupAd(@Field("userType") int userType);

    /**
     * 弹窗已读
     */
    @FormUrlEncoded
    @POST("user/read-popup")
    Observable<ResponseBody> popRead(@Field("access_token") String accessToken,
                                     @Field("popupId") String popupId);


    /**
     * 获取验证码
     *
     * @param infoType
     * @param phone
     * @param id
     * @param time
     * @param encode
     */
    @GET("sms-code")
    Observable<ConfirmCode> getSMSCode(@Query("infoType") int infoType,
                                       @Query("phone") String phone,
                                       @Query("clientId") String id,
                                       @Query("time") String time,
                                       @Query("secret") String encode);


    /**
     * 注册接口
     *
     * @param phone
     * @param codeIndex
     * @param code
     * @param cityCode
     * @param pwd
     * @param confirmPwd
     * @param recommendPhone
     * @param id
     * @param recommendFlag
     * @param registrationId
     * @param wxCode
     * @param time
     * @param encode
     */
    @POST("register")
    @FormUrlEncoded
    Observable<ResponseBody> register(@Field("phone") String phone, @Field("codeIndex") int codeIndex,
                                      @Field("code") String code,
                                      @Field("cityCode") String cityCode,
                                      @Field("password") String pwd,
                                      @Field("configpassword") String confirmPwd,
                                      @Field("recommendPhone") String recommendPhone,
                                      @Field("clientId") String id,
                                      @Field("recommendFlag") String recommendFlag,
                                      @Field("registrationId") String registrationId,
                                      @Field("deviceIdentifier") String wxCode,
                                      @Field("time") String time,
                                      @Field("secret") String encode);


    /**
     * 账号绑定
     *
     * @param userType
     * @param userName
     * @param loginType
     * @param cityCode
     * @param accountId
     * @param code
     * @param codeIndex
     * @param id
     * @param time
     * @param encode
     * @param registrationId
     */
    @POST("quick-bind")
    @FormUrlEncoded
    Observable<User> accountBind(@Field("userType") int userType,
                                 @Field("username") String userName,
                                 @Field("loginType") int loginType,
                                 @Field("cityCode") String cityCode,
                                 @Field("accountId") String accountId,
                                 @Field("code") String code,
                                 @Field("codeIndex") int codeIndex,
                                 @Field("clientId") String id,
                                 @Field("time") String time,
                                 @Field("secret") String encode,
                                 @Field("registrationId") String registrationId);

    /**
     * 用户详情
     */
    @FormUrlEncoded
    @POST("cust/detail")
    Observable<User> accountDetail(@Field("access_token") String accessToken);


    /**
     * 用户收藏地址列表
     *
     * @param accessToken
     */
    @POST("cust/address-list")
    @FormUrlEncoded
    Observable<BaseResponse<List<AddressEntity>>> custAddress(@Field("access_token") String accessToken);

    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("cust/address-add")
    Observable<BaseResponse> custAddressAdd(@Field("access_token") String accessToken,
                                            @Field("customerAccount") String customerAccount,
                                            @Field("contactName") String contactName,
                                            @Field("gender") String gender,
                                            @Field("contactNumber") String contactNumber,
                                            @Field("addressType") String addressType,
                                            @Field("address") String address,
                                            @Field("addressName") String addressName,
                                            @Field("lng") String lng,
                                            @Field("lat") String lat,
                                            @Field("baiduCode") String baiduCode);

    /**
     * 更新地址
     */
    @FormUrlEncoded
    @POST("cust/address-update")
    Observable<BaseResponse> custAddressUpdate(@Field("access_token") String accessToken,
                                               @Field("id") String id,
                                               @Field("customerAccount") String customerAccount,
                                               @Field("contactName") String contactName,
                                               @Field("gender") String gender,
                                               @Field("contactNumber") String contactNumber,
                                               @Field("addressType") String addressType,
                                               @Field("address") String address,
                                               @Field("addressName") String addressName,
                                               @Field("lng") String lng,
                                               @Field("lat") String lat,
                                               @Field("baiduCode") String baiduCode);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("cust/address-delete")
    Observable<BaseResponse> custAddressDelete(@Field("access_token") String accessToken,
                                               @Field("id") String id);


    /**
     * 车型列表查询
     */
    @GET("car/query")
    Observable<BaseResponse<List<CarType>>> carQuery(@Query("access_token") String accessToken);

    /**
     * 计时前获取电价者
     */
    @FormUrlEncoded
    @POST("charge/station-load-info")
    Observable<BaseResponse<List<DemandTimeEntity>>> stationLoadInfo(@Field("access_token") String accessToken,
                                                                     @Field("lng") String lng,
                                                                     @Field("lat") String lat,
                                                                     @Field("cityCode") String cityCode,
                                                                     @Field("demandType") String demandType);

    /**
     * 发起充电者
     */
    @FormUrlEncoded
    @POST("order/demand-add")
    Observable<ChargeAddEntity> orderDemandAdd(@Field("access_token") String accessToken,
                                               @Field("customerAccount") String customerAccount,
                                               @Field("licenceNumber") String licenceNumber,
                                               @Field("carModel") String carModel,
                                               @Field("baseCarId") String baseCarId,
                                               @Field("lng") String lng,
                                               @Field("lat") String lat,
                                               @Field("address") String address,
                                               @Field("demandType") String demandType,
                                               @Field("remarks") String remarks,
                                               @Field("contactPhone") String contactPhone,
                                               @Field("fromType") String fromType,
                                               @Field("appointTime") String appointTime,
                                               @Field("dumpEnergy") String dumpEnergy,
                                               @Field("attachmentId") String attachmentId,
                                               @Field("nightFlag") String nightFlag,
                                               @Field("stationCodes") String stationCodes,
                                               @Field("groupId") String groupId
    );

    /**
     * 充电者
     */
    @FormUrlEncoded
    @POST("order/order-view")
    Observable<SaleBill> chargingInit(@Field("access_token") String accessToken,
                                      @Field("chargeOrderNo") String chargeOrderNo);

    /**
     * 充电信息查询
     */
    @FormUrlEncoded
    @POST("order/order-charge-online")
    Observable<SaleBill> loading(@Field("access_token") String accessToken,
                                 @Field("chargeOrderNo") String chargeOrderNo);


    /**
     * 桩信息查询
     */
    @FormUrlEncoded
    @POST("charge/pile-online-view")
    Observable<SaleBill> loadingPile(@Field("access_token") String accessToken,
                                     @Field("pileCode") String pileCode);


    /**
     * 结束充电
     */
    @FormUrlEncoded
    @POST("order/charge-end")
    Observable<ChargeEndEntity> chargeEnd(@Field("access_token") String accessToken,
                                          @Field("chargeOrderNo") String chargeOrderNo,
                                          @Field("pileCode") String pileCode,
                                          @Field("appType") String appType,
                                          @Field("stopRelay") String stopRelay);

    /**
     * 评价提交
     */
    @FormUrlEncoded
    @POST("csc/evaluate-add")
    Observable<ResponseBody> evaluateAdd(@Field("access_token") String accessToken,
                                         @Field("chargeOrderNo") String chargeOrderNo,
                                         @Field("evaluateType") int evaluateType,
                                         @Field("evaluateContent") String evaluateContent);


    /**
     * 用户消费记录
     */
    @FormUrlEncoded
    @POST("cust/consumption-list")
    Observable<BaseResponse<List<SalebillConsumptionDetail>>> getCustConsumption(
            @Field("access_token") String accessToken,
            @Field("flag") String flag,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);


    /**
     * 用户详情更新
     */
    @FormUrlEncoded
    @POST("cust/update")
    Observable<ResponseBody> custUpdate(@FieldMap Map<String, Object> maps);


    /**
     * 用户退出登录
     */
    @FormUrlEncoded
    @POST("cust/logout")
    Observable<ResponseBody> exitLogin(@Field("access_token") String accessToken);

    /**
     * 文件上传预创建
     */
    @FormUrlEncoded
    @POST("file/create")
    Observable<FileInfo> fileCreate(@Field("access_token") String accessToken,
                                    @Field("attachmentTitle") String attachmentTitle,
                                    @Field("cityCode") String cityCode,
                                    @Field("extend") String extend);


    /**
     * 文件上传
     */   @Multipart
    @POST("file/upload")
    Observable<ResponseBody> fileUpload(@Part("access_token") RequestBody accessToken,
                                        @Part("fileId") RequestBody fileId,
                                        @Part("isFromMini") RequestBody isFromMini,
                                        @Part MultipartBody.Part file

    );

    /**
     * 团队账号列表查询
     */
    @FormUrlEncoded
    @POST("group/user-list")
    Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupAccountList(@Field("access_token") String accessToken,
                                                                                @Field("pageNo") int pageNo,
                                                                                @Field("pageSize") int pageSize
    );

    /**
     * 用户组可加入的用户列表
     */
    @FormUrlEncoded
    @POST("group/can-add-list")
    Observable<BaseResponse<BaseResponse<List<GroupAccount>>>> groupCanAddUser(@Field("access_token") String accessToken,
                                                                               @Field("customerAccount") String customerAccount);


    /**
     * 用户组新增子账号
     */
    @FormUrlEncoded
    @POST("group/add-user")
    Observable<BaseResponse> groupUserAdd(@Field("access_token") String accessToken,
                                          @Field("custId") String custId);


    /**
     * 删除用户组子用户
     */
    @FormUrlEncoded
    @POST("group/del-user")
    Observable<BaseResponse> groupUserDel(@Field("access_token") String accessToken,
                                          @Field("id") String id);


    /**
     * 用户组下状态控制
     */
    @FormUrlEncoded
    @POST("group/change-user-state")
    Observable<BaseResponse> groupUserChangeState(@Field("access_token") String accessToken,
                                                  @Field("id") String id,
                                                  @Field("operType") String operType);


    /**
     * 添加团队车辆
     */
    @FormUrlEncoded
    @POST("group/add-car")
    Observable<ResponseBody> addGroupCar(@Field("access_token") String accessToken,
                                         @Field("baseCarId") String baseCarId,
                                         @Field("carPictureId") String carPictureId,
                                         @Field("licenseNumber") String licenseNumber
    );



    /**========会员接口=========*/
    /**
     * 查询会员信息
     */
    @FormUrlEncoded
    @POST("member/package-info")
    Observable<MembersAdd> getMemberInfo(@Field("access_token") String accessToken);


    /**
     * 查询会员激活
     */
    @FormUrlEncoded
    @POST("member/card-activate")
    Observable<BaseResponse> activation(@Field("access_token") String accessToken,
                                        @Field("activationCode") String activationCode,
                                        @Field("cityCode") String cityCode);


    /**
     * 查询会员套餐
     */
    @FormUrlEncoded
    @POST("member/package-view")
    Observable<BaseResponse<List<MemberBuy>>> getMemberPackage(@Field("access_token") String accessToken,
                                                               @Field("cityCode") String cityCode);


    /**
     * 会员套餐支付
     */
    @FormUrlEncoded
    @POST("member/pay")
    Observable<PayVerifyResult> memPackagePayment(@Field("access_token") String accessToken,
                                                  @Field("busType") int busType,
                                                  @Field("packageId") String packageId,
                                                  @Field("payType") int payType,
                                                  @Field("payAmount") String payAmount);


    /**
     * 会员充值支付
     */
    @FormUrlEncoded
    @POST("member/plus-pay")
    Observable<PayVerifyResult> memPlusPayment(@Field("access_token") String accessToken,
                                               @Field("payAmount") String payAmount,
                                               @Field("plusId") String plusId,
                                               @Field("payType") int payType,
                                               @Field("isFromMini") boolean isFromMini,
                                               @Field("openId") String openId);


    /**
     * 长桩快捷下单
     *
     * @param accessToken
     * @param customerAccount
     * @param lng
     * @param lat
     * @param address
     * @param contactPhone
     * @param fromType
     */
    @FormUrlEncoded
    @POST("order/vip-demand-add")
    Observable<ChargeAddEntity> orderVipDemandAdd(@Field("access_token") String accessToken,
                                                  @Field("customerAccount") String customerAccount,
                                                  @Field("lng") String lng,
                                                  @Field("lat") String lat,
                                                  @Field("address") String address,
                                                  @Field("contactPhone") String contactPhone,
                                                  @Field("fromType") String fromType);


    /**
     * 长桩锁定
     */
    @FormUrlEncoded
    @POST("order/pile-lock")
    Observable<BaseResponse> orderPileLock(@Field("access_token") String accessToken,
                                           @Field("pileCode") String pileCode,
                                           @Field("lockFlag") boolean lockFlag);


    /**
     * 获取用户调查问卷数据
     */
    @GET("questionnaire/order-questionnaire")
    Observable<BaseResponse<Questionnaire>> getQuestionnaire(@Query("access_token") String accessToken);


    /**
     * 首页弹窗
     */
    @GET("user/get-popup")
    Observable<HomePop> getPopInfo(@Query("access_token") String accessToken,
                                   @Query("cityCode") String cityCode,
                                   @Query("popupScope") String popupScope);

}
