/*
 * Recharges a charge card with a password the user enters. The button handler rejects an empty
 * field, then posts the password with the access token, customer account and saved location city
 * code to "baseCard/recharge". A successful response shows a confirmation and closes the screen,
 * and a failure shows the server's "message" when one is present.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电卡充值页面
 */
public class ChargeCardChongzhi1 extends Base1 {
    private EditText cardPassEdt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.zhifu_charge_card_method);
        cardPassEdt = (EditText) findViewById(R.id.charge_card_pass_edt);

    }

    // 充值密码操作
    public void buttonListener(View v) {
        // The base class click handling runs before the password check.
        super.onClick(v);
        if (StringUtil.isEmpty(cardPassEdt.getText().toString())) {
            showToast("请输入充电密码");
            return;
        } else {
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            params.put("cardPwd", cardPassEdt.getText().toString());
            params.put("customerAccount", userManager.getUserInstance().getCustomerAccount());
            // The city code comes from preferences saved elsewhere under "location_city_code" and
            // is sent whatever its value.
            params.put("cityCode", PreferencesUtils.getString(CTX, "location_city_code"));
            RequestClient.getRequestClient().post("baseCard/recharge", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A null success response neither closes the screen nor shows the
                    // confirmation; only the progress dialog is dismissed.
                    if (response != null) {
                        try {
                            showToast("充值成功");
                            CTX.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(String string, JSONObject object) {
                    try {
                        // A missing "message" key is silently ignored, so the failure then ends
                        // without any toast.
                        if (object != null) showToast(object.getString("message"));
                    } catch (JSONException e) {
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            }));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_chargecard;
    }

}
