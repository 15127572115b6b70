/*
 * init loads or creates the registration id, broadcasts it and restarts a self-rescheduling pull
 * loop on the main looper. Each pull answer is handed back to the main thread for deliver, which
 * broadcasts every message and posts a notification for notification kinds. The alias stored by
 * setAliasAndTags goes with each later pull, but the stored tags are never sent.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 替身：JPush SDK 的 JPushInterface（推送服务）。
 * 注册 id 在第一次 init 时生成并保存在 SharedPreferences 中，别名与标签也保存在那里。
 * init 之后每 5 秒在 OkHttp 的线程上向替身服务端拉取一次本设备排队的推送：
 * GET &lt;服务端&gt;jpush/pull?registrationId=R&amp;alias=A，服务端地址取系统属性 chargingpile.server
 * （默认 http://127.0.0.1:8080/）。每条推送在主线程上按 SDK 的广播发给本应用：自定义消息发
 * ACTION_MESSAGE_RECEIVED；通知发 ACTION_NOTIFICATION_RECEIVED 并显示一条 Android 通知，
 * 点开通知时广播 ACTION_NOTIFICATION_OPENED，附带同样的内容。
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String CHANNEL_ID = "jpush";
    private static final long PULL_INTERVAL = 5000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient client = new OkHttpClient();
    private static Context appContext;
    private static boolean debugMode;
    private static int notificationId;

    private static final Runnable pullTask = new Runnable() {
        @Override
        public void run() {
            requestPull(appContext);
            handler.postDelayed(this, PULL_INTERVAL);
        }
    };

    /** 服务端 jpush/pull 的回复 */
    private static class PullReply {
        List<PushMessage> messages;
    }

    private static class PushMessage {
        /** "message" 或 "notification" */
        String kind;
        String message;
        String alert;
        /** JSON 文本 */
        String extras;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(appContext);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            // The id is made on the device from a random UUID, unlike JPush, where the
            // registration id is assigned by the JPush server.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, registrationId);
        appContext.sendBroadcast(broadcast(appContext, ACTION_REGISTRATION_ID, extras));
        handler.removeCallbacks(pullTask);
        handler.post(pullTask);
    }

    /** 还没有 init 过时为空串 */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** alias 或 tags 为 null 时该项不变；结果在主线程上以 code 0 回调 */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new HashSet<>(tags));
        }
        editor.apply();
        if (callback != null) {
            // The callback always gets code 0 without any server call, whereas JPush can report
            // nonzero error codes when setting fails.
            handler.post(() -> callback.gotResult(0, alias, tags));
        }
    }

    /** 立即向服务端拉取一次本设备的推送 */
    public static void requestPull(Context context) {
        final Context app = context.getApplicationContext();
        HttpUrl url = HttpUrl.parse(System.getProperty("chargingpile.server", "http://127.0.0.1:8080/") + "jpush/pull");
        if (url == null) {
            return;
        }
        url = url.newBuilder()
                .addQueryParameter("registrationId", getRegistrationID(app))
                .addQueryParameter("alias", prefs(app).getString(KEY_ALIAS, ""))
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (debugMode) {
                    Log.d(TAG, "pull failed: " + e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    final PullReply reply = new Gson().fromJson(body.string(), PullReply.class);
                    if (reply != null && reply.messages != null && !reply.messages.isEmpty()) {
                        handler.post(() -> deliver(app, reply.messages));
                    }
                } catch (JsonParseException e) {
                    if (debugMode) {
                        Log.d(TAG, "bad pull reply: " + e);
                    }
                }
            }
        });
    }

    private static void deliver(Context app, List<PushMessage> messages) {
        for (PushMessage message : messages) {
            Bundle extras = new Bundle();
            extras.putString(EXTRA_EXTRA, message.extras);
            if ("notification".equals(message.kind)) {
                extras.putString(EXTRA_ALERT, message.alert);
                app.sendBroadcast(broadcast(app, ACTION_NOTIFICATION_RECEIVED, extras));
                notify(app, message.alert, extras);
            } else {
                extras.putString(EXTRA_MESSAGE, message.message);
                app.sendBroadcast(broadcast(app, ACTION_MESSAGE_RECEIVED, extras));
            }
        }
    }

    /** 显示通知，点开时广播 ACTION_NOTIFICATION_OPENED */
    private static void notify(Context app, String alert, Bundle extras) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++notificationId;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent opened = PendingIntent.getBroadcast(app, id,
                broadcast(app, ACTION_NOTIFICATION_OPENED, extras), flags);
        int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()))
                .setContentText(alert)
                .setContentIntent(opened)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }

    private static Intent broadcast(Context app, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtras(extras);
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
