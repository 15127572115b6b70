/*
 * Shows member information and the add-on packages on offer, and starts payment for one of them.
 * loadUser reads the stored user after injection. initData fetches a MembersAdd with the user's
 * access token and passes it to returnPackage; payment creates the add-on order and hands the
 * PayVerifyResult to PayUtils with the chosen pay type. Both server calls show the loading dialog
 * while they run and are tied to the view's lifecycle; failures reach only RxErrorHandler.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.app.util.PayUtils;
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
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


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
        // Hands over the user read at injection, so it does not reflect changes saved later.
        mRootView.returnUser(user);
    }

    /**
     * 会员信息及加量包列表
     */
    public void initData() {
        // The double subscribeOn keeps the request on io, while showLoading, registered through
        // doOnSubscribe, runs on the main thread.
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
        // The argument order differs from this method's parameters: the model takes the price
        // first and the add-on id second, so swapping them here would send the id as the amount.
        // The trailing false and null are fixed for this screen.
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
                        // Payment continues in PayUtils on the main thread, using the same payType
                        // that created the order.
                        PayUtils.pay(mRootView.getActivity(), mRootView, mErrorHandler, result, payType);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base presenter's own teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
