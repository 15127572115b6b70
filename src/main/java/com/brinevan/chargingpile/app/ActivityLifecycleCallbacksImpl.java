package com.brinevan.chargingpile.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.jess.arms.base.BaseActivity;

/**
 * MVPArms 页面的标题栏 (layout/title_bar): shows the title the screen set in onCreate, and its back image does what the
 * system back does (the screen's own onBackPressed). Base1 screens do this themselves (Base1.setTitleBar).
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        TextView titleTv = activity.findViewById(R.id.my_menu_title_tv);
        if (titleTv != null) {
            titleTv.setText(activity.getTitle());
        }
        // 返回: the image only, so a screen that hides it has no back
        View leftImg = activity.findViewById(R.id.my_menu_left_back_img);
        if (leftImg != null) {
            leftImg.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
