/*
 * Lets a user whose flag is "2" submit a written fault cause for a charging pile, and closes the
 * screen once the server accepts it. buttonListener checks the user flag and the text field, then
 * shows the progress dialog inherited from Base1. It posts the access token, account and text to
 * charge/pile-fault-add. The response handler shows a toast and finishes the activity on success,
 * shows the server's message field on failure, and dismisses the dialog in each callback.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桩故障
 */
public class Fault extends Base1 {

    private EditText noticeEt;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_fault;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle(R.string.my_person_upgrade_error);

        noticeEt = (EditText) findViewById(R.id.fault_notice_et);

    }

    public void buttonListener(View mView) {

        // Only a flag exactly equal to "2" passes; a null flag also takes the toast branch,
        // because the constant is on the left of equals.
        if (!"2".equals(userManager.getUserInstance().getFlagUser())) {
            showToast("您当前不是VIP客户");
        } else {
            // Only an empty field is rejected; text made only of spaces passes and is sent
            // untrimmed.
            if (noticeEt.getText().length() == 0) {
                showToast("请填写VIP桩故障原因");
                return;
            }
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            //登陆账号
            params.put("customerAccount", userManager.getUserInstance().getCustomerAccount());

            //反馈说明
            params.put("failureCause", noticeEt.getText().toString());

            RequestClient.getRequestClient().post("charge/pile-fault-add", params,false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {

                    try {
                        showToast("提交申请成功，请等待客服处理");

                        CTX.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressDialog.dismiss();

                }

                @Override
                public void onFailure(String error, JSONObject message) {
                    // A failure may arrive without a JSON body, and then only the dialog is
                    // closed. A body without a "message" key is skipped the same way.
                    if (message != null) {
                        try {
                            showToast(message.getString("message"));
                        } catch (JSONException e) {

                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    // Dismissing here as well covers any path that ends without reaching the
                    // success or failure dismiss.
                    progressDialog.dismiss();
                }
            }));

        }
    }
}
