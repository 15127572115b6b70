package com.brinevan.chargingpile.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.mvp.contract.MemberContract;
import com.brinevan.chargingpile.mvp.model.entity.PayVerifyResult;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.MembersAdd;
import com.me.libs.model.PayResult;
import com.me.libs.model.User;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 会员特权 (加量包购买)
 */
@ActivityScope
public class MemberPresenter extends BasePresenter<MemberContract.Model, MemberContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    User user;

    @Inject
    public MemberPresenter(MemberContract.Model model, MemberContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 字段注入之后由 Dagger 调用: 读取本地用户 (构造时 mApplication 还未注入)
     */
    @Inject
    void loadUser() {
        user = new SqliteDataProvider(mApplication).getUser();
    }

    /**
     * 用户信息 (本地)
     */
    public void getUser() {
        mRootView.returnUser(user);
    }

    /**
     * 会员信息及加量包列表
     */
    public void initData() {
        mModel.getMemberInfo(user.getAccessToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MembersAdd>(mErrorHandler) {
                    @Override
                    public void onNext(MembersAdd membersAdd) {
                        Preconditions.checkNotNull(membersAdd);
                        mRootView.returnPackage(membersAdd);
                    }
                });
    }

    /**
     * 购买加量包: 接口参数依次为 payAmount(现价)、plusId(加量包 id)
     */
    public void payment(String plusId, int payType, String presentPrice) {
        mModel.memPlusPayment(user.getAccessToken(), presentPrice, plusId, payType, false, null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayVerifyResult>(mErrorHandler) {
                    @Override
                    public void onNext(PayVerifyResult result) {
                        Preconditions.checkNotNull(result);
                        pay(result, payType);
                    }
                });
    }

    /**
     * 调起支付: payType 1 微信 (回复为调起参数), 2 支付宝 (回复为 orderString, payV2 须在子线程)
     */
    private void pay(PayVerifyResult result, int payType) {
        if (payType == 1) {
            IWXAPI api = WXAPIFactory.createWXAPI(mRootView.getActivity(), "YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = result.getAppid();
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPrepayid();
            request.packageValue = result.getPackageValue();
            request.nonceStr = result.getNoncestr();
            request.timeStamp = result.getTimestamp();
            request.sign = result.getSign();
            api.sendReq(request);
        } else if (payType == 2) {
            Activity activity = mRootView.getActivity();
            Observable.fromCallable(() -> new PayTask(activity).payV2(result.getOrderString(), true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<Map<String, String>>(mErrorHandler) {
                        @Override
                        public void onNext(Map<String, String> payResult) {
                            // resultStatus 为 9000 则代表支付成功
                            if (TextUtils.equals(new PayResult(payResult).getResultStatus(), "9000")) {
                                mRootView.showMessage("支付成功");
                            } else {
                                mRootView.showMessage("支付失败");
                            }
                        }
                    });
        }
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
