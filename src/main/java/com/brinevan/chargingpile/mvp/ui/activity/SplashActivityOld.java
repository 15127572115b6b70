/*
 * Splash screen that does its own loading without a presenter. initView resets the saved token and
 * databases on first run or after a version change, settles the device ID on a background thread,
 * sizes the logo and posts a "startup/query" request. A successful response shows the first ad as
 * an image or a video, and the Handler runnable counts down once per second before moving to the
 * main or login screen. An empty result, a parse error or a failed request moves on straight away.
 * Touching the ad opens it in a web view and pauses the countdown, and onResume either restarts
 * the countdown or refetches, depending on how often it has run.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.danikula.videocache.HttpProxyCacheServer;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.AppUpdateUtils;
import com.brinevan.chargingpile.app.util.GetDeviceId;
import com.brinevan.chargingpile.app.util.MemoryCallBack;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.StartAd;
import com.me.libs.model.User;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 启动页
 */

public class SplashActivityOld extends Base1 implements CircleProgressView.CircleProgressUpdateListener {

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
    SqliteDataProvider mSqliteDataProvider;
    User user;
    int mWidth = 0;
    int mHeight = 0;
    int duration = 0;

    /**
     * Holds an empty ad until the first parsed result replaces it; skipWeb reads its URL.
     */
    StartAd startAd = new StartAd();
    ArrayList<StartAd> startAds = new ArrayList<StartAd>();

    @Override
    protected int getContentViewID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The "isFirstRun" key holds the version name of the last run, so comparing it with the
        // current version tells a first install, an upgrade and a normal start apart.
        SharedPreferences updateTime = getSharedPreferences("share", MODE_PRIVATE);
        String isFirstRun = updateTime.getString("isFirstRun", null);
        String nowVersion = AppUpdateUtils.getVersionName(this);
        SharedPreferences.Editor edit = updateTime.edit();
        // On first run or upgrade the access token is blanked and the databases cleaned, which
        // later sends toNextActivity to Login1.
        if (TextUtils.isEmpty(isFirstRun)) {
            //第一次运行
            edit.putString("isFirstRun", nowVersion);
            edit.commit();
            PreferencesUtils.putString(this, "accessToken", "");
            Utils.cleanDatabases(this);
        } else if (!isFirstRun.equals(nowVersion)) {
            //升级运行
            edit.putString("isFirstRun", nowVersion);
            edit.commit();
            Utils.cleanDatabases(this);
            PreferencesUtils.putString(this, "accessToken", "");
        }
        progressViewCircleSmall.setVisibility(View.GONE);
        mProcessText.setVisibility(View.GONE);
        progressViewCircleSmall.setProgressViewUpdateListener(this);
        // Proxy used by setPage to check whether a video is cached and to build its proxy URL;
        // stopDownload shuts it down.
        proxyCacheServer = ProxyCacheManager.instance().newProxy(getApplicationContext());
        deviceId();
        mWidth = ArmsUtils.getScreenWidth(this);
        mHeight = ArmsUtils.getScreenHeidth(this);
        ViewGroup.LayoutParams llImage = mLocalImage.getLayoutParams();
        llImage.height = mHeight;
        llImage.width = mWidth;
        mLocalImage.setImageResource(R.mipmap.ic_splash_company_logo);
        getData();//页面数据获取

    }

    private void deviceId() {
        // Runs off the main thread, and exceptions are printed and swallowed, so a failure before
        // the final write leaves "sp_devices_id" unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取设备ID
                    String deviceId = GetDeviceId.readDeviceID(SplashActivityOld.this);
                    String DeviceId = DataHelper
                            .getStringSF(SplashActivityOld.this, "sp_devices_id");
                    if (DeviceId != null && StringUtil.isEmpty(deviceId) && !DeviceId.equals(deviceId)) {
                        if (StringUtil.isEmpty(deviceId) && !StringUtil.isEmpty(DeviceId)) {
                            GetDeviceId.saveDeviceID(DeviceId, SplashActivityOld.this);
                            deviceId = DeviceId;
                        }
                    }
                    // When no ID was read or restored, a new one comes from
                    // GetDeviceId.getDeviceId before it is written to "sp_devices_id".
                    if (StringUtil.isEmpty(deviceId)) {
                        deviceId = GetDeviceId.getDeviceId(SplashActivityOld.this);
                    }
                    DataHelper.setStringSF(SplashActivityOld.this, "sp_devices_id", deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void setPage(StartAd startAd) {
        duration = startAd.getDuration();
        // Duration arrives in seconds and the ring takes milliseconds, so for example 5 becomes
        // 5000.
        progressViewCircleSmall.setProgressDuration(duration * 1000);
        mProcessText.setVisibility(View.VISIBLE);
        progressViewCircleSmall.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lpImage = mAdImage.getLayoutParams();
        ViewGroup.LayoutParams lpVideo = mVideo.getLayoutParams();
        lpImage.width = mWidth;
        // Height is the display height times the ad's height percent; for example, 0.8 on 1920
        // pixels gives 1536 after intValue truncates.
        lpImage.height = Utils.mul(String.valueOf(mHeight), startAd.getHeightPercent()).intValue();
        lpVideo.width = mWidth;
        lpVideo.height = Utils.mul(String.valueOf(mHeight), startAd.getHeightPercent()).intValue();
        mAdImage.setLayoutParams(lpImage);
        mVideo.setLayoutParams(lpVideo);
        switch (startAd.getStartupType()) {
            case "1":
                mVideo.setVisibility(View.GONE);
                String url = startAd.getContent();
                // The text after the last dot decides the loader: "gif" loads animated, and
                // anything else loads as a still image.
                String split1 = url.substring(url.lastIndexOf(".") + 1);
                if ("gif".equals(split1)) {
                    ImageLoader.get().loadGifImage(mAdImage, url, DiskCacheStrategyEnum.RESOURCE);
                } else {
                    ImageLoader.get().loadImage(mAdImage, url, DiskCacheStrategyEnum.RESOURCE);
                }
                break;
            case "2":
                mAdImage.setVisibility(View.GONE);
                // A cached video plays at once through its proxy URL; otherwise the proxy URL is
                // fetched with OkHttp to fill the cache, and nothing on that path starts playback.
                if (proxyCacheServer.isCached(startAd.getContent())) {
                    mVideo.setVisibility(View.VISIBLE);
                    mVideo.setVideoURI(Uri.parse(proxyCacheServer.getProxyUrl(startAd.getContent())));
                    mVideo.start();
                } else {
                    startDownload(proxyCacheServer.getProxyUrl(startAd.getContent()));
                }
                break;
        }
        progressViewCircleSmall.startProgressAnimation();
        mProcessText.setText(Html.fromHtml(duration + "s"));
        mProcessText.setAlpha(1f);
        // The first tick comes one second after the ad appears.
        handler.postDelayed(runnable, 1000);

    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking. With duration 3, the ticks show 2s, 1s and 0s, and the
            // fourth tick calls toNextActivity, about 4 s after setPage.
            duration -= 1;
            if (duration >= 0) {
                mProcessText.setText(android.text.Html.fromHtml(duration + "s"));
                handler.postDelayed(this, 1000);
            } else {
                toNextActivity();
            }
        }
    };

    @OnTouch(R.id.video_View)
    boolean videoClick(MotionEvent event) {
        // Only ACTION_DOWN opens the ad; returning false leaves the event unconsumed for the video
        // view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            skipWeb();
        }
        return false;
    }

    @OnClick(R.id.ad_image)
    void click() {
        skipWeb();
    }

    @OnClick(R.id.progressView_circle_small_text)
    void jumpAd() {
        // Removing the pending tick first keeps the runnable from calling toNextActivity a second
        // time.
        handler.removeCallbacks(runnable);
        toNextActivity();
    }


    private void skipWeb() {
        // The countdown stops while the web page is open; onResume posts it again on return.
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_type", 0);
        // The title extra is passed as a string resource id, not as text.
        intent.putExtra("webview_title", R.string.my_share_rules3);
        intent.putExtra("webview_url", startAd.getUrl());
        startActivity(intent);

    }

    private void toNextActivity() {
        // A non-empty saved token leads to Main1, otherwise to Login1, with the same true flag
        // passed to skip in both cases.
        String accessToken = PreferencesUtils.getString(CTX, "accessToken");

        if (!StringUtil.isEmpty(accessToken)) {
            skip(Main1.class, true);
        } else {
            skip(Login1.class, true);
        }
    }


    private void getData() {
        RequestParams params = new RequestParams();
        params.put("appType", 1);
        RequestClient.getRequestClient().post("startup/query", params, true, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {

                if (response != null) {
                    try {
                        Object object = response.getString("results");
                        // "results" is read as a string and re-parsed by Gson into a list of
                        // StartAd; it is shown only when totalNum is positive, and otherwise the
                        // splash moves on without an ad.
                        if (object != null && response.getInt("totalNum") > 0) {
                            Gson gson = new Gson();
                            startAds = gson.fromJson(object.toString(),
                                    new TypeToken<List<StartAd>>() {
                                    }.getType());
                            startAd = startAds.get(0);
                            setPage(startAd);
                        } else {
                            toNextActivity();
                        }
                    } catch (Exception e) {
                        // Any JSON or parse error also moves on, so a malformed response cannot
                        // hold the user on the splash.
                        e.printStackTrace();
                        toNextActivity();
                    }

                }
            }

            @Override
            public void onFailure(String content, JSONObject jsonObject) {
                toNextActivity();
            }

            @Override
            public void onFinish() {

            }
        }));
    }

	@Override
	public void onCircleProgressStart(View view) {

	}

	@Override
	public void onCircleProgressUpdate(View view, float progress) {
        int p = (int)progress;

	}

	@Override
	public void onCircleProgressFinished(View view) {

	}

	private RequestCall requestCall;
	private HttpProxyCacheServer proxyCacheServer;

	/**
	 * Fetches the proxy URL so that the proxy server stores the video. On a response the call is
	 * cancelled and the proxy shut down, and errors are ignored.
	 */
	private void startDownload(String url ) {
		Debuger.printfError("###### url " + url);
		requestCall = OkHttpUtils.get().url(url).build();
		requestCall.execute(new MemoryCallBack() {
			@Override
			public void onError(Call call, Response response, Exception e, int id) {

			}

			@Override
			public void onResponse(Boolean response, int id) {
				stopDownload();
			}
		});
	}

	/**
	 * The null checks let onDestroy call this whether or not a download was started.
	 */
	private void stopDownload() {
		if (requestCall != null) {
			requestCall.cancel();
			requestCall = null;
		}
		if (proxyCacheServer != null) proxyCacheServer.shutdown();
	}

    /**
     * Counts calls to onResume; the first call is the initial start.
     */
    int resumeCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // With resumeCount 0 nothing happens. With 1, such as after returning from the web page,
        // the tick restarts if the countdown is showing. With 2 or more, the ad is requested
        // again.
        if (resumeCount > 1) {
            getData();
        } else if (resumeCount > 0 && progressViewCircleSmall.getVisibility() == View.VISIBLE) {
            // Removing before posting keeps only one tick pending, so the countdown does not run
            // at double speed.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        resumeCount = 0;
        // Drops the pending tick so that it cannot navigate after the screen is destroyed.
        handler.removeCallbacks(runnable);
        progressViewCircleSmall.stopProgressAnimation();
        progressViewCircleSmall.setProgressViewUpdateListener(null);
        super.onDestroy();
        // Shuts down the proxy created in initView, after the base class teardown.
        stopDownload();
    }
}
