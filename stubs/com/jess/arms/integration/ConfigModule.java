// Stand-in for MVPArms' ConfigModule: the app's configuration class, named in the manifest's <application>
// meta-data (<meta-data android:name="<class>" android:value="ConfigModule"/>).
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

public interface ConfigModule {
    /**
     * 设置框架的配置 (base url, 图片加载策略, 错误处理)
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    /**
     * 加入 Application 生命周期中要做的事
     */
    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    /**
     * 加入每个 Activity 生命周期中要做的事
     */
    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);
}
