/*
 * Lists recharge promotions fetched from the server for the stored city code, lets the user pick
 * at most one, and pays its required amount through Alipay or WeChat Pay. The row click handler
 * keeps the shared position field, the rows' selected flags and the pay button state in step. The
 * pay button opens PayDialog, and its click callback picks the payment method and, after a
 * confirmation dialog, calls payment. payment posts the order and hands the reply to
 * zhifubaoAccount or weixinAccount; the Alipay result comes back from a worker thread through
 * handler. The static resumeCount makes each resume after the first reload the list.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.adapter.CoupouActivitisAdapter;
import com.brinevan.chargingpile.view.PayDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AuthResult;
import com.me.libs.model.CouponActivitis;
import com.me.libs.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//充值页面
public class OnlineChongzhiActivitisActivity extends Base1 implements PayDialog.PayTypeListener {


    /**
     * Static, so every instance shares it; initView sets it to 1 and onResume increments it, so
     * onResume sees a value above 1 only on resumes after the first one that follows creation.
     */
    public static int resumeCount = 0;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_online_activitis_main;
    }

    private ListView listView;
    /**
     * list is the same instance the adapter was built with, so it must be changed in place; list2
     * is only a temporary copy of each server reply.
     */
    private List<CouponActivitis> list, list2;
    private CoupouActivitisAdapter adapter;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.btn_online_pay)
    Button mOnlinePay;

    private PayDialog mPayDialog;

    private TextView actSceAccountTv;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Written by zhifubaoAccount and read by payRunnable on the worker thread, so it must be set
     * before that thread starts.
     */
    private String orderInfo = "";
    /**
     * Uses the coding of payment: 1 is Alipay and 2 is WeChat.
     */
    private int payType = 0;
    /**
     * Shown both in the explanation dialog behind rightTv and in the confirmation shown before
     * payment.
     */
    private String dialogTipContent = "注意：参与活动充值后，金额将存入充电卡余额，不可退款。";

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Resetting to 1 means the onResume that follows creation only bumps it to 2 and does not
        // reload the list a second time.
        resumeCount = 1;


        setTitle(R.string.zhifu_online_activitis_title);
        actSceAccountTv = (TextView) findViewById(R.id.activitis_select_account);

        mPayDialog = new PayDialog(CTX, R.style.BottomDialog);
        mPayDialog.setListener(this);


        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list);
        adapter = new CoupouActivitisAdapter(CTX, list);
        listView.setAdapter(adapter);
        // Tapping an unselected row clears every flag, marks that row and enables the pay button.
        // Tapping the selected row clears its flag, disables the button and sets position to -1,
        // so at most one row is ever marked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list != null) {
                    position = i;
                    //选中条目效果
                    if (list.get(position).getSelected() == 0) {
                        setBtnEnabled(true);
                        for (CouponActivitis s : list) {
                            s.setSelected(0);
                        }
                        list.get(position).setSelected(1);
                    } else {
                        setBtnEnabled(false);
                        list.get(position).setSelected(0);
                        position = -1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The title-bar text opens an info dialog with only a confirm button; nothing else happens
        // on confirm.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.zhifu_online_activitis_explain);
        rightTv.setClickable(true);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(OnlineChongzhiActivitisActivity.this).iconRes(R.drawable.icon_tip)
                        .title(ResUtils.getString(R.string.zhifu_online_activitis_explain))
                        .content(dialogTipContent)
                        .positiveText(R.string.lab_submit)
                        .show();
            }
        });

        //请求活动充值信息
        intData();

        PayTask alipay = new PayTask(CTX);

    }

    /**
     * Runs at creation and on each later resume: it shows the loading state and disables paying
     * until a row is picked again.
     */
    private void intData() {
        mMultipleStatusView.showLoading();
        setBtnEnabled(false);
        getActivitis();
    }

    /**
     * Returns early when the state is unchanged; a disabled button is drawn at half opacity.
     */
    private void setBtnEnabled(boolean enabled) {
        if (enabled == mOnlinePay.isEnabled()) {
            return;
        }
        if (enabled) {
            mOnlinePay.setEnabled(true);
            mOnlinePay.setAlpha(1.0F);
        } else {
            mOnlinePay.setEnabled(false);
            mOnlinePay.setAlpha(0.5F);
        }
    }

    @OnClick(R.id.btn_online_pay)
    void onlinePay() {

        // position is -1 when no row is selected, which also stops payment from indexing list with
        // -1.
        if (position < 0) {
            showToast("请选择优惠活动");
            return;
        }
        showPayDialog();
    }

    private void showPayDialog() {
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.show();
        // The dialog is filled from the selected row after show(), with the amount-based and group
        // payment sections hidden.
        mPayDialog.setAmount(list.get(position).getRequireMoney());
        mPayDialog.hideAmountPay();
        mPayDialog.hideGroupPay();
        mPayDialog.setType(1);

    }


    /**
     * 选择支付方式后监听
     *
     * @param type       支付方式
     * @param dialogType tips点击，还是立即支付
     */
    @Override
    public void click(int type, int dialogType) {
        // Maps the dialog's choice onto payment's coding: type 1 becomes payType 2 (WeChat), and
        // any other positive type, e.g. 2, becomes payType 1 (Alipay).
        if (type <= 0) {
            showToast("请选择支付方式");
            return;
        }
        if (type == 1) {
            this.payType = 2;
        } else {
            this.payType = 1;
        }

        // Only dialogType 1 goes on to payment, and only after the user confirms; for other values
        // the chosen payType is just stored.
        if (dialogType == 1) {
            new MaterialDialog.Builder(OnlineChongzhiActivitisActivity.this).iconRes(R.drawable.icon_tip)
                    .title(ResUtils.getString(R.string.zhifu_online_activitis_explain))
                    .content(dialogTipContent)
                    .positiveText(R.string.lab_submit)
                    .negativeText(R.string.lab_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            payment(payType);
                        }
                    })
                    .show();


        }
    }


    /**
     * Posts the access token and city code; success fills the list, and an empty reply or a parse
     * error switches the status view to empty or error.
     */
    private void getActivitis() {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("cityCode", PreferencesUtils.getString(CTX, "location_city_code"));
        RequestClient.getRequestClient().post("cust/charge-activities", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {

                    try {
                        Object obj = response.getString("results");

                        // "results" is read as a string holding a JSON array. If parsing fails the
                        // exception is printed and the status view shows the error state.
                        List<CouponActivitis> mInfos = new Gson().fromJson(obj.toString(), new TypeToken<List<CouponActivitis>>() {
                        }.getType());
                        if (mInfos != null && mInfos.size() > 0) {
                            mMultipleStatusView.showContent();
                            list2 = new ArrayList<CouponActivitis>();
                            for (int i = 0; i < mInfos.size(); i++) {
                                list2.add(mInfos.get(i));
                            }

                            // Clearing and refilling rather than reassigning keeps the instance
                            // the adapter already holds.
                            list.clear();
                            list.addAll(list2);
                            // The header shows the row count, e.g. three promotions give the title
                            // followed by "(3)".
                            actSceAccountTv.setText(getResources().getString
                                    (R.string.zhifu_online_activitis_title) + "(" + list.size() + ")");
                            adapter.notifyDataSetChanged();

                        } else {
                            actSceAccountTv.setText(getResources().getString
                                    (R.string.zhifu_online_activitis_title) + "(0)");
                            // On an empty reply the header count is reset to 0 and the empty state
                            // is shown.
                            mMultipleStatusView.showEmpty();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMultipleStatusView.showError();
                    }
                }

            }

            @Override
            public void onFailure(String error, JSONObject message) {
                try {
                    mMultipleStatusView.showError();
                    if (message != null)
                        showToast(message.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * @param paymentType 支付支付方式  1 支付宝  2 微信
     **/
    private void payment(int paymentType) {
        // The progress dialog is dismissed in onFinish and again in each result callback.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("busType", 2);
        // Every order field comes from the row at position; payment is only reached through the
        // dialog that onlinePay opens after checking position.
        params.put("payAmount", Double.valueOf(list.get(position).getRequireMoney()));
        params.put("cityCode", PreferencesUtils.getString(CTX, "location_city_code"));
        params.put("payType", paymentType);
        params.put("couponId", list.get(position).getCouponId());
        params.put("ruleId", list.get(position).getRuleId());
        params.put("userType", list.get(position).getUserType());
        RequestClient.getRequestClient().post("cust/charge", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // Dispatches on the same 1/2 coding; exceptions thrown while starting the
                        // payment are only printed.
                        if (paymentType == 1) zhifubaoAccount(response);
                        else if (paymentType == 2) weixinAccount(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                if (message != null) {
                    try {
                        showToast(message.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }
        }));
    }


    /**
     * Copies the signed order fields from the server reply into a PayReq and hands it to the
     * WeChat app with sendReq; a missing key throws JSONException, which ends in the failure
     * toast.
     */
    private void weixinAccount(JSONObject response) {

        try {

            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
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

    /**
     * A missing "orderString" key throws before the worker thread starts, so only the toast is
     * shown.
     */
    private void zhifubaoAccount(JSONObject response) {
        try {

            orderInfo = response.getString("orderString");  //服务端返回的支付信息
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            showToast("服务器支付失败");
        }

    }

    /**
     * 支付宝支付业务
     */
    Runnable payRunnable = new Runnable() {

        // payV2 blocks until the Alipay flow ends, so it runs on the worker thread and posts its
        // result map to handler as SDK_PAY_FLAG.
        @Override
        public void run() {
            PayTask alipay = new PayTask(CTX);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * 异步获取的数据返回结果处理操作
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // PayResult wraps the result map from payRunnable; only its status string decides
            // which toast is shown.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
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

                // This branch expects an authorization result map in msg.obj and only shows a
                // toast with the auth code.
                @SuppressWarnings("unchecked")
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
     * Index of the selected row in list, or -1 when none is selected.
     */
    private int position = -1;

    @Override
    protected void onResume() {
        super.onResume();

        // On a later resume the progress dialog is shown, and after 500 ms the list reloads and
        // both the pay dialog and the progress dialog close.
        if (resumeCount > 1) {
            progressDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intData();

                    mPayDialog.dismiss();
                    progressDialog.dismiss();
                }
            }, 500);
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed reload and any queued payment result so they cannot run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
    }
}
