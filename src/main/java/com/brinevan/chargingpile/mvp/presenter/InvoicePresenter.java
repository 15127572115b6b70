/*
 * Loads, page by page, the consumption records that can still be invoiced. loadUser reads the
 * stored user after injection. initData then sends its access token with flag "0", the page number
 * and PAGE_SIZE, and passes the whole response to returnConsumptionDetail, or calls errorLoad
 * after a failure. No loading dialog is shown; the request runs on io, is delivered on the main
 * thread and ends with the view's lifecycle.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;

import com.brinevan.chargingpile.mvp.contract.InvoiceContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.me.libs.model.SalebillConsumptionDetail;
import com.me.libs.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description: 发票 (可开票的消费记录)
 */
@ActivityScope
public class InvoicePresenter extends BasePresenter<InvoiceContract.Model, InvoiceContract.View> {
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 20;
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
    public InvoicePresenter(InvoiceContract.Model model, InvoiceContract.View rootView) {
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
     * 消费记录 (分页), flag "0": 未开票的记录; 失败时页面结束刷新/加载更多
     */
    public void initData(int pageNo) {
        // flag "0" and PAGE_SIZE are fixed here, so a caller only chooses the page; for example
        // initData(3) asks for page 3 with a size of 20.
        mModel.getCustConsumption(user.getAccessToken(), "0", pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<SalebillConsumptionDetail>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<SalebillConsumptionDetail>> response) {
                        Preconditions.checkNotNull(response);
                        // The view gets the full BaseResponse and unwraps the list itself.
                        mRootView.returnConsumptionDetail(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure is reported through RxErrorHandler before errorLoad runs, so
                        // both the message and the view's failure handling happen for one failure.
                        super.onError(t);
                        mRootView.errorLoad();
                    }
                });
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
