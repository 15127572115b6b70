/*
 * Starts a payment from parameters issued by the server. payType 1 copies the WeChat fields from
 * PayVerifyResult into a PayReq and sends it through the WeChat SDK. payType 2 runs the Alipay
 * PayTask on an io thread and reports success or failure to the view on the main thread. Any other
 * payType does nothing.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 会员支付: 把服务器返回的支付参数交给微信或支付宝
 */
public class PayUtils {

    /**
     * 调起支付: payType 1 微信 (回复为调起参数), 2 支付宝 (回复为 orderString, payV2 须在子线程)
     */
    public static void pay(Activity activity, IView view, RxErrorHandler errorHandler, PayVerifyResult result, int payType) {
        if (payType == 1) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = result.getAppid();
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPrepayid();
            request.packageValue = result.getPackageValue();
            request.nonceStr = result.getNoncestr();
            request.timeStamp = result.getTimestamp();
            request.sign = result.getSign();
            // The boolean returned by sendReq is ignored, and no message is shown here for WeChat
            // payments.
            api.sendReq(request);
        } else if (payType == 2) {
            // fromCallable defers the call until subscription, so subscribeOn moves it to an io
            // thread. observeOn brings the result map back to the main thread for showMessage, and
            // errors go to the RxErrorHandler.
            Observable.fromCallable(() -> new PayTask(activity).payV2(result.getOrderString(), true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(view))
                    .subscribe(new ErrorHandleSubscriber<Map<String, String>>(errorHandler) {
                        @Override
                        public void onNext(Map<String, String> payResult) {
                            // resultStatus 为 9000 则代表支付成功
                            if (TextUtils.equals(new PayResult(payResult).getResultStatus(), "9000")) {
                                view.showMessage("支付成功");
                            } else {
                                view.showMessage("支付失败");
                            }
                        }
                    });
        }
    }
}
