/*
 * Lets the user ask for a refund of their account balance to a bound WeChat or Alipay account. On
 * setup it fetches the bound-account data from custRefund/account and the Alipay auth string from
 * custRefund/alipayUrl. The Alipay bind button runs AuthTask.authV2 on a worker thread and passes
 * the result to the main-thread Handler, which posts the auth code to custRefund/authorize and
 * then reloads the account data. reImgClick stores the chosen channel in the static imgType, and
 * buttonListener checks the amount against the cached balance before posting custRefund/insert.
 * Every resume after the first reloads the account data, so changes made while the screen was
 * hidden appear.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AuthResult;
import com.me.libs.model.RefundAccount;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Refund1 extends Base1 {

    /**
     * Replaced as a whole by each successful custRefund/account response; buttonListener reads the
     * account for the chosen channel from whichever instance is current at that moment.
     */
    RefundAccount refundAccount = new RefundAccount();
    private EditText editText;
    private TextView textView;  //全部退款
    private ImageView img1, img2;
    private TextView wxEdAccount, wxNcTv;
    private TextView aliEdAccount, aliNcTv;

    /**
     * Static, so the choice is shared by every instance of this screen; onCreate resets it to 0
     * for each new screen. 0 makes buttonListener ask for a choice first.
     */
    private static int imgType = 0;    //支付类型：0-未选择，1-微信客户端支付，2-支付宝支付
    /**
     * The Message.what value that the auth thread sends and that the handler switches on.
     */
    private static final int FLAG_ALIPAY_LOGIN = 0; //支付宝登录
    /**
     * Filled by the success callback of getAliPayInfo and read by the auth thread. Because it is
     * static, it outlives a single instance of this screen and stays null until some response has
     * set it.
     */
    private static String authInfoStrAliPay = null; //支付宝授权信息
    /**
     * Set to 1 in onCreate and incremented after each onResume, so that only later resumes reload
     * the account data; initView does the first load.
     */
    public static int resumeCount = 0;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 1;
        imgType = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: onCreate sets 1, so the first onResume sees 1, skips the reload and leaves 2.
        // Every later resume sees 2 or more and reloads the account data through the Handler after
        // a 500 ms delay.
        if (resumeCount > 1) {
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAccountMessage();
                }
            }, 500);
        }
        resumeCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed reload and any queued auth result, so neither runs after the
        // screen is destroyed.
        hander.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.refund);

        // Both requests are asynchronous and both show the shared progressDialog, and each of
        // their callbacks dismisses it.
        getAccountMessage();
        getAliPayInfo();

        editText = (EditText) findViewById(R.id.edt1);
        textView = (TextView) findViewById(R.id.text);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);

        aliNcTv = (TextView) findViewById(R.id.zhifubao_nicheng);
        wxNcTv = (TextView) findViewById(R.id.weixin_nicheng);

        aliEdAccount = (TextView) findViewById(R.id.zhifubao_edit_account);
        aliEdAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // authV2 blocks, so it runs on a new thread, and the result map comes back to the
                // UI thread through hander as a FLAG_ALIPAY_LOGIN message.
                if (Utils.checkAliPayInstalled(CTX)) {
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(CTX);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfoStrAliPay, true);

                            // The raw result map travels in msg.obj, and handleMessage casts it
                            // back to Map<String, String>.
                            Message msg = new Message();
                            msg.what = FLAG_ALIPAY_LOGIN;
                            msg.obj = result;
                            hander.sendMessage(msg);
                        }
                    };
                    // 异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    showToast("请先安装支付宝");
                }
            }
        });

        wxEdAccount = (TextView) findViewById(R.id.weixin_edit_account);
        wxEdAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWxAccount();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the field with the full balance of the cached user, which is the same
                // value that buttonListener uses as the upper limit.
                editText.setText(String.format("%s", userManager.getUserInstance().getAccountAmount()));
            }
        });
        editText.setHint("可退款：" + userManager.getUserInstance().getAccountAmount() + "元");

        // The title bar's right icon opens the refund history with skip's false flag, whereas a
        // successful submission calls skip with true.
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.refund_icon);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skip(RefundDetail1.class, false);
            }
        });
    }

    /**
     * Both channel rows call this method. clearImg runs first, so only the tapped row's image
     * stays selected. Any other view id clears both images and leaves imgType unchanged.
     */
    public void reImgClick(View v) {
        super.onClick(v);
        clearImg();

        switch (v.getId()) {
            case R.id.layout:
                imgType = 1;
                img1.setSelected(true);
                break;
            case R.id.layout2:
                imgType = 2;
                img2.setSelected(true);
                break;
        }
    }

    /**
     * Checks run in this order: a channel is chosen, an account is bound for that channel, the
     * amount is not empty, it is numeric, it is not above the balance, and it is above zero. The
     * first check that fails shows a toast and nothing is sent. Example with a balance of 50: "60"
     * fails the balance check, "0" fails the positive check, and "12.5" is posted.
     */
    public void buttonListener(View view) {

        String refundAccount1 = null;

        // For 1 or 2 the account string comes from the latest refundAccount.
        switch (imgType) {
            case 1:
                refundAccount1 = refundAccount.getWechatAccount();
                break;
            case 2:
                refundAccount1 = refundAccount.getAlipayAccount();
                break;
            case 0:
                showToast("请选择支付方式");
                return;
        }
        if (TextUtils.isEmpty(refundAccount1)) {
            showToast("请先绑定退款账户");
            return;
        }
        super.onClick(view);

        if (StringUtil.isEmpty(editText.getText().toString().trim())) {
            showToast("请输入退款金额");
        } else {
            try {
                // Parsed here only to reject non-numeric text such as "12a"; each later check
                // parses the text again.
                Double.parseDouble(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast("请输入正确的退款金额");
                return;
            }
            if (Double.parseDouble(editText.getText().toString().trim()) > userManager.getUserInstance().getAccountAmount()) {
                showToast("退款金额不能大于账号余额");
            } else {
                if (Double.parseDouble(editText.getText().toString().trim()) <= 0) {
                    showToast("退款金额必须大于0");
                } else {
                    //退款
                    progressDialog.show();

                    RequestParams params = new RequestParams();
                    params.put("access_token", userManager.getUserAccessToken());
                    params.put("accountType", imgType);   //支付类型：1-微信客户端支付，2-支付宝支付
                    params.put("refundAccount", refundAccount1);  //退款账户
                    // The trimmed text is sent as typed rather than as the parsed double, so
                    // "12.50" is sent as "12.50".
                    params.put("money", editText.getText().toString().trim());

                    requestClient.getRequestClient()
                            .post("custRefund/insert", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    skip(RefundDetail1.class, true);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onFailure(String message, JSONObject object) {
                                    try {
                                        // A response without a message key throws a JSONException
                                        // that is swallowed, and the dialog is still dismissed on
                                        // the next line.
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
        }
    }

    /**
     * 微信账户绑定
     */
    private void getWxAccount() {
        // Sends a WeChat auth request with scope snsapi_userinfo, and the state value marks it as
        // the refund-binding flow. This class handles no response to it; the reload in onResume
        // shows any change when the user comes back.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //初始化SDK
        SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";
        req.state = "wechat_authorization_refund";
        wxapi.sendReq(req);
    }

    /**
     * 获取退款信息
     */
    private void getAccountMessage() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient()
                .post("custRefund/account", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        //将json字符串转换为相应的Gson对象
                        refundAccount = new Gson().fromJson(data.toString(), RefundAccount.class);

                        // There are three nickname cases: an empty string shows a "no nickname
                        // set" label, null shows the default string resource, and any other value
                        // shows the nickname itself. The same rule applies to the Alipay nickname
                        // below.
                        if ("".equals(refundAccount.getWechatNick())) {
                            wxNcTv.setText("未设置昵称");
                        } else if (refundAccount.getWechatNick() == null) {
                            wxNcTv.setText(R.string.weixin_nicheng);
                        } else {
                            wxNcTv.setText(refundAccount.getWechatNick());
                        }

                        if ("".equals(refundAccount.getAlipayNick())) {
                            aliNcTv.setText("未设置昵称");
                        } else if (refundAccount.getAlipayNick() == null) {
                            aliNcTv.setText(R.string.zhifubao_nicheng);
                        } else {
                            aliNcTv.setText(refundAccount.getAlipayNick());
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message, JSONObject object) {
                        try {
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

    //支付宝退款授权（获取授权信息）
    private String getAliPayInfo() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient()
                .post("custRefund/alipayUrl", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            // If the authInfoStr key is missing, the previous static value stays
                            // in place and the exception is only logged.
                            authInfoStrAliPay = data.getString("authInfoStr");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message, JSONObject object) {
                        try {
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

        return authInfoStrAliPay;
    }

    /**
     * A Handler created in the field initializer is bound to the thread that builds the activity,
     * so the auth result can touch views and start the save request.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_ALIPAY_LOGIN:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”，则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        //将auth_code 提交给商户的服务端
                        saveAccountAliPay(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        if (TextUtils.isEmpty(authResult.getAuthCode())) {
                            //用户点了取消
                            showToast("授权取消");
                        } else {
                            // A failed status that still carries an auth code shows that code in
                            // the toast; an empty code is treated as a cancel above.
                            showToast(String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 记录支付宝绑定账户
     */
    private void saveAccountAliPay(String code) {
        // Assigns a new SqliteDataProvider and UserManager to the inherited fields before the
        // access token is read from them.
        mSqliteDataProvider = new SqliteDataProvider(CTX);
        userManager = new UserManager(CTX, mSqliteDataProvider);

        RequestParams params = new RequestParams();
        params.put("access_token",userManager.getUserAccessToken());
        // "2" is the same number that buttonListener sends as accountType for Alipay.
        params.put("bindType","2");
        params.put("code",code);

        requestClient.getRequestClient().post("custRefund/authorize", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject data) {
                Timber.i("用户退款账户 response: %s",data);
                // Reloads the account data so the new Alipay account and nickname appear; that
                // reload shows and dismisses the progress dialog by itself.
                getAccountMessage();
            }

            @Override
            public void onFailure(String message, JSONObject object) {
                // This request shows no progress dialog, so neither failure nor finish has one to
                // dismiss.
                if (object != null) {
                    try {
                        Toast.makeText(CTX, object.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    private void clearImg() {
        img1.setSelected(false);
        img2.setSelected(false);
    }

}
