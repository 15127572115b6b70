/*
 * Settings screen showing the app version and the cache size, with links to account security and
 * about, a clear-cache action and logout. Both confirmable actions share one CommonDialog: each
 * listener sets clickType and shows the dialog with its text, and the dialog's click callback runs
 * the matching action. Logout posts to "cust/logout" and on success blanks the stored token and
 * test address, closes all activities and opens Login1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.manager.DCMan;
import com.brinevan.chargingpile.view.CommonDialog;
import com.jess.arms.utils.ArmsUtils;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class MySet1 extends Base1 implements CommonDialog.CommonListener {

    private TextView mVersion;

    private TextView cacheTv;
    CommonDialog commonDialog;
    /**
     * 0 before any action; whichever listener ran last decides what click() does, so it is set
     * before the dialog is shown and confirmed.
     */
    private int clickType = 0;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_set);
        mVersion = findViewById(R.id.tv_version);
        mVersion.setText(Utils.getLocalVersionName(this));
        cacheTv = findViewById(R.id.my_set_clear_cache);
        // One dialog instance serves both actions, and this activity receives its confirm
        // callback.
        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showCacheSize();
    }

    /**
     * Cache size is recomputed on every start and after clearing; on failure the previous text stays.
     */
    private void showCacheSize() {
        try {
            cacheTv.setText(DCMan.getTotalCacheSize(CTX));
        } catch (Exception e) {
        }
    }

    public void accountSecurityListener(View v) {
        super.onClick(v);
        skip(MyAccountSecurity1.class, false);
    }

    public void feedbackListener(View v) {
        super.onClick(v);
    }

    public void aboutUsListener(View v) {
        super.onClick(v);
        skip(AboutActivity.class, false);
    }

    public void editionListener(View v) {
        super.onClick(v);
    }

    public void clearCacheListener(View v) {
        super.onClick(v);
        clickType = 1;
        commonDialog.show();
        // The text is set on the same shown instance, so the message matches the action stored in
        // clickType.
        commonDialog.setDialogText("确定删除缓存数据");
    }
    public void exitListener(View v) {
        super.onClick(v);
        clickType = 2;
        commonDialog.show();
        commonDialog.setDialogText("确认退出当前账号!");
    }
    @Override
    public void click() {
        // 1 clears the cache and shows its new size, 2 logs out.
        if (clickType == 1) {
            DCMan.clearAllCache(CTX);
            showCacheSize();
        }
        if (clickType == 2) {
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            requestClient.getRequestClient().post("cust/logout", params,false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The preferences are blanked before killAll ends every activity; the customer
                    // account is read from the session user and passed to Login1 as "phone".
                    PreferencesUtils.putString(CTX, "accessToken", "");
                    PreferencesUtils.putString(CTX, "test_ip", "");
                    User u = userManager.getUserInstance();
                    ArmsUtils.killAll();
                    skip("phone", u.getCustomerAccount(), Login1.class, false);
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(String error, JSONObject message) {
                    try {
                        if (message != null) {
                            showToast(message.getString("message"));
                        }
                        // In debug builds a failed logout still takes the same
                        // clear-and-return-to-login path after the toast.
                        if(UrlConstant.isDebug){
                            PreferencesUtils.putString(CTX, "accessToken", "");
                            PreferencesUtils.putString(CTX, "test_ip", "");
                            User u = userManager.getUserInstance();
                            ArmsUtils.killAll();
                            skip("phone", u.getCustomerAccount(), Login1.class, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    // Dismissing here as well closes the dialog however the request ends.
                    progressDialog.dismiss();
                }
            }));
        }
    }
}
