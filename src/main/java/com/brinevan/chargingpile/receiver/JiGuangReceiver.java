/*
 * Handles JPush broadcasts: it starts the push service, then branches on the intent action. A
 * custom message is parsed from JSON into a model, shown as a toast, and posted on EventBus;
 * content type 6 also reopens Main1 when it is in front. A received notification saves its alert
 * in preferences, and content types 5 and 20 set a news flag or finish the current activity. An
 * opened notification launches Main1 carrying the parsed model.
 */
package com.brinevan.chargingpile.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.me.libs.model.EventJg;
import com.me.libs.model.JiGuangModel;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class JiGuangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent pushintent = new Intent(context, PushService.class);
        // The push service is started for every broadcast, before any action check.
        context.startService(pushintent);
        Bundle bundle = intent.getExtras();
        Timber.d("onReceive - %s", intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Timber.d("[MyReceiver] 接收Registration Id : %s", regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Gson returns null for a null or empty string, and the null checks below cover that
            // case.
            JiGuangModel jg = new Gson().fromJson(jsonString, JiGuangModel.class);
            if (jg != null && jg.getContentType() == 6) {
                Intent i;
                Class<?> c = Main1.class;
                Activity mainActivity = Utils.getCurrentActivity();
                //仅当 Main1 处于前台时重新打开它
                if (mainActivity != null && mainActivity.getClass().getName().equals(c.getName())) {
                    Timber.e("当前activity: Main1.class");
                    i = new Intent(context, Main1.class);
                    // The whole push bundle is forwarded, so Main1 receives the raw extras, not
                    // the parsed model.
                    i.putExtras(bundle);
                    // A new-task flag is needed because the start comes from a receiver context
                    // rather than an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
            if (jg != null) {
                ArmsUtils.makeText(context, jg.getContentMsg());
                Timber.e("接收到推送下来的自定义消息 contentType: %s", jg.getContentType());
                Timber.e("接收到推送下来的自定义消息 contentMsg: %s", jg.getContentMsg());
                // Content type is sent as a string together with the message, so subscribers get
                // both.
                EventBus.getDefault().post(new EventJg(jg.getContentType() + "", jg.getContentMsg()));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String result = bundle.getString(JPushInterface.EXTRA_ALERT);
            // The stored message type is always 1, and each new notification overwrites the
            // previous alert text.
            PreferencesUtils.putInt(context, "push_message_type", 1);
            PreferencesUtils.putString(context, "push_message_message", result);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Timber.i("收到了通知 result: " + result + " " + extras);
            JiGuangModel jg = new Gson().fromJson(extras, JiGuangModel.class);
            if (jg != null) {
                switch (jg.getContentType()) {
                    case 5:
                        PreferencesUtils.putBoolean(context, "new_news", true);
                        break;
                    case 20:
                        // Type 20 closes whatever activity is currently on top, if any.
                        Activity currentActivity = Utils.getCurrentActivity();
                        if (currentActivity != null) {
                            currentActivity.finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String result = bundle.getString(JPushInterface.EXTRA_ALERT);
            Timber.i("用户点击打开了通知  result %s", result);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            JiGuangModel jg = new Gson().fromJson(extras, JiGuangModel.class);
            if (jg != null) {
                //开启界面
                Intent i = new Intent(context, Main1.class);
                // Main1 reads the parsed model under the key jiguang_model instead of the raw
                // bundle.
                i.putExtra("jiguang_model", jg);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            Timber.d("Unhandled intent - %s", intent.getAction());
        }
    }


}
