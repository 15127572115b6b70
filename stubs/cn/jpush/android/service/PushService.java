/*
 * Each start only triggers one immediate pull through JPushInterface, and onBind offers no binder.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

/**
 * 替身：JPush SDK 的推送服务。替身的推送由 JPushInterface 定时向服务端拉取；
 * 服务每次被启动时立即再拉取一次。
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JPushInterface.requestPull(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
