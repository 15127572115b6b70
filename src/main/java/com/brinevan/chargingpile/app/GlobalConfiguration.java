package com.brinevan.chargingpile.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;
import com.me.libs.constant.UrlConstant;

import org.json.JSONObject;

import java.util.List;

import retrofit2.HttpException;

/**
 * MVPArms 全局配置, named in the manifest's meta-data: the Retrofit base url, the image loader, the Rx error
 * handling, the app's own start-up work (AppLifecyclesImpl) and the MVPArms screens' title bar
 * (ActivityLifecycleCallbacksImpl).
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        // 切换标签页时先移走旧页的视图再建新页 (fragment 1.3 以前的次序): 各页用 getActivity().findViewById
        // 找自己的控件, 首页与充电记录页的控件 id 相同
        FragmentManager.enableNewStateManager(false);
        builder.baseurl(UrlConstant.getServiceUrl())
                .imageLoaderStrategy(new GlideImageLoaderStrategy())
                // 提示服务器返回的错误信息
                .responseErrorListener((ctx, t) -> {
                    String message = "网络连接失败，请稍后重试";
                    try {
                        if (t instanceof HttpException) {
                            message = new JSONObject(((HttpException) t).response().errorBody().string()).getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArmsUtils.makeText(ctx, message);
                });
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }
}
