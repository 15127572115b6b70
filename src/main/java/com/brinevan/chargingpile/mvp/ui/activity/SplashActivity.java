/*
 * Splash screen on the MVP base. initView fills the display with the logo, and initData asks the
 * presenter for the startup ad. The presenter answers through returnAd with the ad list and, for
 * video ads, through returnVideoUri with a playable address. setPage sizes the ad image and video
 * to the full width and a share of the height, picks image or video by the ad's startup type, and
 * starts the countdown ring.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.di.component.DaggerSplashComponent;
import com.brinevan.chargingpile.mvp.contract.SplashContract;
import com.brinevan.chargingpile.mvp.model.entity.StartupAd;
import com.brinevan.chargingpile.mvp.presenter.SplashPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.StartAd;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    @BindView(R.id.video_View)
    VideoView mVideo;
    @BindView(R.id.ad_image)
    ImageView mAdImage;
    @BindView(R.id.local_image)
    ImageView mLocalImage;
    @BindView(R.id.progressView_circle_small)
    CircleProgressView progressViewCircleSmall;
    @BindView(R.id.progressView_circle_small_text)
    TextView mProcessText;
    /**
     * Display size in pixels, captured in initView and used by setPage to size the ad views.
     */
    int mWidth = 0;
    int mHeight = 0;
    int duration = 0;
    int resumeCount = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSplashComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The views below are set up here, so the layout is set and bound first (0: nothing left
        // for BaseActivity to set).
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The countdown ring and its text stay hidden until setPage receives an ad.
        progressViewCircleSmall.setVisibility(View.GONE);
        mProcessText.setVisibility(View.GONE);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        ViewGroup.LayoutParams llImage = mLocalImage.getLayoutParams();
        // The logo's params object is edited in place so that it covers the whole display.
        llImage.height = mHeight;
        llImage.width = mWidth;
        mLocalImage.setImageResource(R.mipmap.ic_splash_company_logo);
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getStartAd();
    }

    @Override
    public void returnAd(StartupAd startupAd) {
        // Only the first result is shown.
        StartAd startAd = startupAd.getResults().get(0);
        setPage(startAd);
    }

    @Override
    public void returnVideoUri(Uri videoUri) {
        mVideo.setVisibility(View.VISIBLE);
        mVideo.setVideoURI(videoUri);
        mVideo.start();
    }


    private void setPage(StartAd startAd) {
        duration = startAd.getDuration();
        // Ad duration is in seconds and the ring takes milliseconds, so for example 5 s becomes
        // 5000 ms.
        progressViewCircleSmall.setProgressDuration(duration * 1000);
        mProcessText.setVisibility(View.VISIBLE);
        progressViewCircleSmall.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lpImage = mAdImage.getLayoutParams();
        ViewGroup.LayoutParams lpVideo = mVideo.getLayoutParams();
        lpImage.width = mWidth;
        // Height is the display height times the ad's height percent, multiplied as strings by
        // Utils.mul and truncated by intValue; for example, a percent of 0.8 on a 1920-pixel
        // display gives 1536.
        lpImage.height = Utils.mul(String.valueOf(mHeight), startAd.getHeightPercent()).intValue();
        lpVideo.width = mWidth;
        lpVideo.height = Utils.mul(String.valueOf(mHeight), startAd.getHeightPercent()).intValue();
        mAdImage.setLayoutParams(lpImage);
        mVideo.setLayoutParams(lpVideo);
        // Type "1" shows an image and type "2" a video; any other value leaves both ad views as
        // laid out, and only the countdown starts.
        switch (startAd.getStartupType()) {
            case "1":
                mVideo.setVisibility(View.GONE);
                String url = startAd.getContent();
                // The text after the last dot picks the loader: ".../a.gif" gives "gif" and loads
                // animated, while anything else loads as a still image. A URL with no dot yields
                // the whole string.
                String split1 = url.substring(url.lastIndexOf(".") + 1);
                if ("gif".equals(split1)) {
                    ImageLoader.get().loadGifImage(mAdImage, url, DiskCacheStrategyEnum.RESOURCE);
                } else {
                    ImageLoader.get().loadImage(mAdImage, url, DiskCacheStrategyEnum.RESOURCE);
                }
                break;
            case "2":
                mAdImage.setVisibility(View.GONE);
                // Playback is handed to the presenter, which answers through returnVideoUri.
                mPresenter.video(startAd.getContent());
                break;
        }
        progressViewCircleSmall.startProgressAnimation();
        mProcessText.setText(Html.fromHtml(duration + "s"));
        mProcessText.setAlpha(1f);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message or intent fails at once through Preconditions, before ArmsUtils is
        // reached.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Playback, the ring animation and its listener are all stopped before the base class
        // teardown.
        mVideo.stopPlayback();
        progressViewCircleSmall.stopProgressAnimation();
        progressViewCircleSmall.setProgressViewUpdateListener(null);
        super.onDestroy();
    }
}
