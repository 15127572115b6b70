/*
 * Runs the splash screen. It asks the model for startup ads and hands any it gets to the view;
 * otherwise it routes straight on to the main or login screen, depending on whether an access
 * token is stored. For a video ad, video either returns a local proxy URI when the file is already
 * cached or downloads it through the proxy so the cache fills. The download request and proxy
 * server are held in fields so that stopDownload, which also runs in onDestroy, can cancel and
 * shut them down.
 */
package com.brinevan.chargingpile.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.brinevan.chargingpile.app.util.MemoryCallBack;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.contract.SplashContract;
import com.brinevan.chargingpile.mvp.model.entity.StartupAd;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.Call;
import okhttp3.Response;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;


    /**
     * Pending download, kept so stopDownload can cancel it; null when none is running.
     */
    private RequestCall requestCall;
    private HttpProxyCacheServer proxyCacheServer;

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.View rootView) {
        super(model, rootView);
    }


    public void getStartAd() {
        mModel.startupQue(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<StartupAd>(mErrorHandler) {
                    @Override
                    public void onNext(StartupAd startupAd) {
                            // An ad is shown only when results exist and totalNum is above zero.
                            // For example, totalNum 0 skips straight to toNextView.
                            if (startupAd.getResults() != null && startupAd.getTotalNum() > 0) {
                                mRootView.returnAd(startupAd);
                            }else {
                                toNextView();
                            }
                    }
                });
    }


    public void video(String url) {
        // Created on first use: mApplication is injected only after construction.
        if (proxyCacheServer == null) {
            proxyCacheServer = ProxyCacheManager.instance().newProxy(mApplication);
        }
        // Cached files are served through the proxy URL at once. Otherwise the same proxy URL is
        // fetched so the proxy server stores the file while it streams.
        if (proxyCacheServer.isCached(url)) {
            mRootView.returnVideoUri(Uri.parse(proxyCacheServer.getProxyUrl(url)));
        } else {
            startDownload(proxyCacheServer.getProxyUrl(url));
        }
    }

    private void startDownload(String url){
        Debuger.printfError("###### url " + url);
        requestCall = OkHttpUtils.get().url(url).build();
        requestCall.execute(new MemoryCallBack() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(Boolean response, int id) {
            // Once the download has been received, the request is cancelled and the proxy server
            // is shut down. A failed download leaves both in place.
            stopDownload();
            }
        });
    }

    private void stopDownload() {
        // The null checks let this run when no download or proxy was ever started, as happens in
        // onDestroy after an ad-less start.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        if (proxyCacheServer != null) {
            proxyCacheServer.shutdown();
        }
    }

    public void toNextView(){
        // A non-empty stored access token opens Main1, and an empty or missing one opens Login1.
        // The splash screen then closes itself.
        String token = PreferencesUtils.getString(mApplication, "accessToken");
        Intent intent = new Intent();
        if (!StringUtil.isEmpty(token)) {
            intent.setClass(mApplication, Main1.class);
        } else {
            intent.setClass(mApplication, Login1.class);
        }
        mRootView.launchActivity(intent);
        mRootView.killMyself();
    }

    @Override
    public void onDestroy() {
        // Stopping the download comes first, while the proxy server is still referenced, before
        // the base cleanup and the field clearing.
        stopDownload();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
