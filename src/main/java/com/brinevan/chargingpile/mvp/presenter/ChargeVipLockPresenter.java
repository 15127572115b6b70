/*
 * Controls the lock of a member-only charging pile. requestCamera asks for camera permission,
 * clears the stored scanned pile number and opens the scan screen. The page reads the scan result
 * back from preferences. pileCodeLock sends a lock or unlock request for a pile code with the
 * local user's token and shows the server's message. user is set by loadUser after injection, and
 * pileCodeLock reads it without a check.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import com.brinevan.chargingpile.app.util.PermissionUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.contract.ChargeVipLockContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.ui.activity.ScanQRCode1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 会员专属桩 开锁/上锁
 */
@ActivityScope
public class ChargeVipLockPresenter extends BasePresenter<ChargeVipLockContract.Model, ChargeVipLockContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The local user read after injection; it supplies the token for the lock request.
     */
    User user;

    @Inject
    public ChargeVipLockPresenter(ChargeVipLockContract.Model model, ChargeVipLockContract.View rootView) {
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
     * 相机授权后打开扫码页; 扫到的桩号存在 qr_code_number, 页面 onStart 时读取
     */
    public void requestCamera() {
        PermissionUtils.camera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // Cleared before the scanner opens so that an older pile number is not read back
                // as the new scan result.
                PreferencesUtils.putString(mApplication, "qr_code_number", "");
                // Built from the view's activity and launched through the view, so the scan screen
                // opens on top of this page.
                Intent intent = new Intent(mRootView.getActivity(), ScanQRCode1.class);
                intent.putExtra("QRCodeTitle", "扫一扫");
                mRootView.launchActivity(intent);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                // On a denial, qr_code_number is left untouched and no screen opens.
                mRootView.showMessage("用户拒绝了权限请求, 权限请求失败");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("用户拒绝了权限请求并且用户选择了以后不再询问, 权限请求失败");
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    /**
     * 桩锁: lock 为 true 上锁, false 开锁
     */
    public void pileCodeLock(String pileCode, boolean lock) {
        // Example: pileCodeLock(code, false) asks the server to unlock that pile. No lock state is
        // kept on this side.
        mModel.orderPileLock(user.getAccessToken(), pileCode, lock)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Preconditions.checkNotNull(response);
                        // Only the message is used; the view is not told the resulting lock state.
                        // Failures go to mErrorHandler.
                        mRootView.showMessage(response.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base presenter has released its own.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
