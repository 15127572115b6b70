/*
 * Top-up screen. The user picks a preset amount tile or the custom field and a payment method,
 * then buttonListener checks both and payment posts the order to cust/charge. The server reply
 * goes either to Alipay or to the WeChat SDK. Alipay's blocking payV2 runs on a worker thread and
 * reports back through handler. The WeChat SDK receives a PayReq built from the reply. money and
 * imgType are shared between the click handlers and payment, and clearEdt and clearImg keep at
 * most one tile and one method selected.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AuthResult;
import com.me.libs.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineChongzhi1 extends Base1 {

    /**
     * The chosen preset amount. While no preset tile is selected, buttonListener reads the custom
     * amount from edt6 into it.
     */
    private double money = 0;
    /**
     * 0 means no method chosen, 1 routes to Alipay and 2 to WeChat. It is static, but it is reset
     * when this screen is created.
     */
    private static int imgType = 0;
    /**
     * edt1 to edt5 are preset tiles worth 20, 30, 50, 100 and 200, and edt6 holds a typed amount;
     * buttonListener uses the tiles' selection state, not money, to decide which source applies.
     */
    private EditText edt1, edt2, edt3, edt4, edt5, edt6;
    /**
     * img1 marks the method stored as 2 (WeChat) and img2 the one stored as 1 (Alipay); imgClick
     * selects them through their parent layouts.
     */
    private ImageView img1, img2;
    /**
     * Message codes that handler uses to tell an Alipay payment result from an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from the server reply just before the pay thread starts, and read by payRunnable on that
     * thread.
     */
    private String orderInfo = "";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_online;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.zhifu_online_method);
        // Reset because the static field outlives earlier instances of this screen; otherwise an
        // old choice would pass buttonListener's check while no method is highlighted.
        imgType = 0;
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.zhifu_online_view_activity);
        rightTv.setClickable(true);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OnlineChongzhi1.this, OnlineChongzhiActivitisActivity.class);
                CTX.startActivity(intent);
            }
        });
        edt1 = (EditText) findViewById(R.id.edt1);
        edt2 = (EditText) findViewById(R.id.edt2);
        edt3 = (EditText) findViewById(R.id.edt3);
        edt4 = (EditText) findViewById(R.id.edt4);
        edt5 = (EditText) findViewById(R.id.edt5);
        edt6 = (EditText) findViewById(R.id.edt6);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        new PayTask(CTX);
    }

    /**
     * 支付金额
     *
     * @param view
     */
    public void edtClick(View view) {
        super.onClick(view);
        // Clears every tile first so that only the tapped one stays selected; an unknown id leaves
        // none selected and money unchanged.
        clearEdt();
        switch (view.getId()) {
            case R.id.edt1:
                money = 20.0;
                edt1.setSelected(true);
                break;
            case R.id.edt2:
                money = 30.0;
                edt2.setSelected(true);
                break;
            case R.id.edt3:
                money = 50.0;
                edt3.setSelected(true);
                break;
            case R.id.edt4:
                money = 100.0;
                edt4.setSelected(true);
                break;
            case R.id.edt5:
                money = 200.0;
                edt5.setSelected(true);
                break;
            case R.id.edt6:
                // 自定义金额，支付时从输入框读取
                money = 0.0;
                edt6.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 支付方式
     *
     * @param view
     */
    public void imgClick(View view) {
        super.onClick(view);
        // Only the tapped row's icon ends up selected; an unknown id clears both icons but keeps
        // the previous imgType.
        clearImg();
        switch (view.getId()) {
            case R.id.layout:
                imgType = 2;
                img1.setSelected(true);
                break;
            case R.id.layout2:
                imgType = 1;
                img2.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     *
     * @param view
     */
    public void buttonListener(View view) {
        super.onClick(view);
        // When no preset tile is selected, the custom field is used.
        if (!(edt1.isSelected() || edt2.isSelected() || edt3.isSelected() || edt4.isSelected() || edt5.isSelected())) {
            // Only empty or unparsable text is refused here; for example "35.5" sets money to
            // 35.5. When a preset tile is selected, money keeps that tile's value.
            if (StringUtil.isEmpty(edt6.getText().toString())) {
                showToast("请选择充值金额");
                return;
            }
            try {
                money = Double.parseDouble(edt6.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入正确的充值金额");
                return;
            }
        }
        // Checked after the amount, so when both are missing only the amount prompt shows.
        if (imgType == 0) {
            showToast("请选择支付方式");
            return;
        }
        payment(imgType);
    }

    /**
     * Sends busType 1, money as payAmount, the stored city code and paymentType as payType; the
     * same paymentType then decides which SDK handles the reply.
     */
    private void payment(final int paymentType) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("busType", 1);
        params.put("payAmount", money);
        params.put("cityCode", PreferencesUtils.getString(CTX, "location_city_code"));
        params.put("payType", paymentType);
        RequestClient.getRequestClient().post("cust/charge", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // Exceptions while handing the reply to either SDK path are printed, and
                        // the dialog is still dismissed below.
                        if (paymentType == 1) {
                            zhifubaoAccount(response);
                        } else if (paymentType == 2) {
                            weixinAccount(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                try {
                    if (message != null) showToast(message.getString("message"));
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

    /**
     * Copies the seven signed fields from the reply into a PayReq and hands it to WeChat through
     * sendReq; a missing field throws and shows the failure toast instead.
     */
    private void weixinAccount(JSONObject response) {
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
            PayReq request = new PayReq();
            request.appId = response.getString("appid");
            request.partnerId = response.getString("partnerid");
            request.prepayId = response.getString("prepayid");
            request.packageValue = response.getString("package");
            request.nonceStr = response.getString("noncestr");
            request.timeStamp = response.getString("timestamp");
            request.sign = response.getString("sign");
            msgApi.sendReq(request);
        } catch (Exception e) {
            showToast("服务器支付失败");
        }
    }

    private void zhifubaoAccount(JSONObject response) {
        try {
            // orderInfo must be stored before the thread starts, because payRunnable reads the
            // field rather than taking it as an argument.
            orderInfo = response.getString("orderString");
            // payV2 waits for the user to finish the Alipay flow, so it runs on its own thread
            // rather than the main one.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            showToast("服务器支付失败");
        }
    }

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(CTX);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The result map is posted back to handler so the toast is shown on the main thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage can show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(CTX, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CTX, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(CTX,
                            "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(CTX,
                            "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * Deselects all six amount fields, including the custom one, but leaves money as it was.
     */
    private void clearEdt() {
        edt1.setSelected(false);
        edt2.setSelected(false);
        edt3.setSelected(false);
        edt4.setSelected(false);
        edt5.setSelected(false);
        edt6.setSelected(false);
    }

    /**
     * Deselects both method icons; imgClick then sets imgType.
     */
    private void clearImg() {
        img1.setSelected(false);
        img2.setSelected(false);
    }
}
