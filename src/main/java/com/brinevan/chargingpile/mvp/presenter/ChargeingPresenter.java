/*
 * Feeds the charging-in-progress screen. initData and loading both route their request through
 * bill, which runs it on the io pool and hands each SaleBill, with the caller's type, to the view.
 * On failure it reports loadingError. loading is called from a timer thread and switches to the
 * main thread first. chargeEnd stops the charge and keeps the loading view up unless the reply
 * asks for relay confirmation. requestCaPhone gets call permission before the view dials. Every
 * request uses the token of the user that loadUser reads after injection.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.Manifest;
import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.brinevan.chargingpile.mvp.model.entity.ChargeEndEntity;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.SaleBill;
import com.me.libs.model.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 充电中
 */
@ActivityScope
public class ChargeingPresenter extends BasePresenter<ChargeingContract.Model, ChargeingContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Local user read after injection; every request in this presenter sends its access token.
     */
    User user;

    @Inject
    public ChargeingPresenter(ChargeingContract.Model model, ChargeingContract.View rootView) {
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
     * 订单初始化 (首次加载)
     */
    public void initData(String orderNo, int type) {
        // No loading view here, unlike chargeEnd. type is not sent to the server; it is only
        // handed back with the result.
        bill(mModel.chargingInit(user.getAccessToken(), orderNo), type);
    }

    /**
     * 充电中实时数据. 由页面的定时线程调用: 请求转到主线程发起 (绑定页面生命周期须在主线程),
     * 结果也在主线程交给页面; 页面已关闭 (presenter 已销毁) 时不再请求
     */
    public void loading(String orderNo, int type) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Checked inside the posted task, not before posting, because the page can close
            // between the timer tick and the task running.
            if (mModel != null) {
                bill(mModel.loading(user.getAccessToken(), orderNo), type);
            }
        });
    }

    private void bill(Observable<SaleBill> request, int type) {
        // There is no doOnSubscribe or doFinally, so polling never shows or hides the loading
        // view.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SaleBill>(mErrorHandler) {
                    @Override
                    public void onNext(SaleBill saleBill) {
                        Preconditions.checkNotNull(saleBill);
                        mRootView.dataBack(saleBill, type);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError keeps the shared error handling; loadingError is an extra
                        // signal to the view.
                        super.onError(t);
                        mRootView.loadingError();
                    }
                });
    }

    /**
     * 结束充电 (appType 1: 安卓). 加载框一直显示到推送告知充电已结束;
     * 回复 stopRelay 为 "1" 时先收起, 由页面询问后以 stopRelay true 再发
     */
    public void chargeEnd(String orderNo, String pileCode, boolean stopRelay) {
        // The fourth argument, the app type, is always "1". stopRelay goes as the string "true" or
        // "false".
        mModel.chargeEnd(user.getAccessToken(), orderNo, pileCode, "1", String.valueOf(stopRelay))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ChargeEndEntity>(mErrorHandler) {
                    @Override
                    public void onNext(ChargeEndEntity chargeEndEntity) {
                        Preconditions.checkNotNull(chargeEndEntity);
                        // Example: a reply with stopRelay "1" hides the loading view and passes
                        // the entity on, so the page can ask and call again with true. Any other
                        // value keeps the view shown until the end-of-charge push arrives.
                        if ("1".equals(chargeEndEntity.getStopRelay())) {
                            mRootView.hideLoading();
                        }
                        mRootView.chargeEnd(chargeEndEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // With no doFinally in this chain, a failure must hide the loading view
                        // itself or it would stay up.
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * 拨打电话授权后交给页面拨号
     */
    public void requestCaPhone(String phone) {
        // Requests CALL_PHONE directly through PermissionUtil, while the location and camera
        // requests elsewhere go through the PermissionUtils helpers.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                mRootView.callPhone(phone);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求, 权限请求失败");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求并且用户选择了以后不再询问, 权限请求失败");
            }
        }, mRootView.getRxPermissions(), mErrorHandler, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base cleanup; the null mModel that this
        // leaves behind is what the loading check looks for.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
