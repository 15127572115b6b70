/*
 * Adapts loopj JSON HTTP callbacks onto a LoadDatahandler. Only a JSON-object reply with status
 * 200 is passed on as success; every other outcome becomes onFailure with code "10000". A 400
 * reply whose body carries code 9990 also opens a "login expired" dialog. That dialog is gated by
 * the shared "dialog_tip_num" preference, so concurrent requests show it at most once until the
 * flag is reset. Pressing the dialog's button runs click(), which clears the session and restarts
 * at the login screen.
 */
package com.brinevan.chargingpile.app.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.brinevan.chargingpile.view.CommonDialog;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.me.libs.model.User;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoadCacheResponseHandler extends JsonHttpResponseHandler implements CommonDialog.CommonListener {
    private Context mContext;
    private LoadDatahandler mHander;
    CommonDialog commonDialog = null;
    /**
     * Both fields are created only in click(), where they are used to read the stored user's
     * account for the login screen.
     */
    public SqliteDataProvider mSqliteDataProvider;
    public UserManager userManager;


    public LoadCacheResponseHandler(Context mContext, LoadDatahandler mHander) {
        this.mContext = mContext;
        this.mHander = mHander;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Timber.e("appdev接口調用:======%s", statusCode);
        // Any other status, such as 201, is reported as failure "10000" with the parsed body
        // attached.
        if (statusCode != 200) {
            mHander.onFailure("10000", response);
        } else {
            mHander.onSuccess(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Only 400 replies are checked for the expired-session code, and the dialog also needs an
        // Activity that can be resolved from the context.
        if (statusCode == 400) {
            Activity activity = Utils.findActivity(mContext);
            if (activity != null) {
                try {
                    // A missing or non-numeric "code", or a null errorResponse, throws and is
                    // caught below; the dialog is skipped, but the failure is still reported.
                    int code = Integer.parseInt(errorResponse.getString("code"));
                    if (code == 9990) {//登录信息过期，重新登录
                        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);  //这里要拿到ActivityManager
                        // getRunningTasks(1) yields at most the foreground task, and its top
                        // activity is compared so the dialog only opens over the visible screen.
                        List<ActivityManager.RunningTaskInfo> runTaskInfo = am.getRunningTasks(1);                  //拿到当前运行的task，最多只显示一个。
                        if (runTaskInfo != null && runTaskInfo.size() > 0) {
                            ComponentName topActivity = runTaskInfo.get(0).topActivity;
                            String topName = topActivity.getClassName();                                                   //当前最顶端的Activity名
                            if (activity.getClass().getName().equals(topName)) {//当前对话框所在的Activity 与当前任务栈最顶层activity是同一个
                                if (commonDialog == null) {
                                    int num = DataHelper.getIntergerSF(mContext, "dialog_tip_num");
                                    // The shared preference makes the dialog appear once across
                                    // all handler instances. The first 9990 reply flips the flag
                                    // to 1, so later 9990 replies read 1 and skip. click() or the
                                    // next app launch sets the flag back to 0.
                                    if (num == 0) {//0-不显示 1-显示
                                        DataHelper.setIntergerSF(mContext, "dialog_tip_num", 1);
                                        commonDialog = new CommonDialog(mContext, R.style.address_dialog);
                                        commonDialog.setListener(this);
                                        commonDialog.setCanceledOnTouchOutside(false);
                                        commonDialog.show();
                                        commonDialog.setDialogText("登录信息已过期，请重新登录");
                                    }
                                }
                            }
                        }

                    }
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on every 400-or-other failure, including after the dialog is shown, so the
        // caller always gets onFailure with the raw error body, which may be null.
        mHander.onFailure("10000", errorResponse);
    }

    /**
     * An array body is reported as failure with a null payload, and so are plain-string successes
     * and both non-object failure forms below.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        mHander.onFailure("10000", null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        mHander.onFailure("10000", null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        mHander.onFailure("10000", null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        mHander.onFailure("10000", null);
    }

    @Override
    public void click() {
        // The token and "test_ip" are cleared and the user is read before killAll() finishes every
        // activity. The login screen then starts with the user's account passed as the "phone"
        // extra.
        DataHelper.setIntergerSF(mContext, "dialog_tip_num", 0);
        PreferencesUtils.putString(mContext, "accessToken", "");
        PreferencesUtils.putString(mContext, "test_ip", "");
        mSqliteDataProvider = new SqliteDataProvider(mContext);
        userManager = new UserManager(mContext, mSqliteDataProvider);
        User u = userManager.getUserInstance();
        ArmsUtils.killAll();//杀死之前的所有Activity
        Intent intent = new Intent();
        intent.setClass(mContext, Login1.class);
        intent.putExtra("phone", u.getCustomerAccount());
        mContext.startActivity(intent);

    }
}
