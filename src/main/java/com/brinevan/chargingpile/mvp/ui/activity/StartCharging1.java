/*
 * Asks the server to start charging at the pile whose code arrives in the intent, then opens the
 * charging detail screen once the start is confirmed. A button click shows a non-cancelable
 * progress dialog and posts "order/charge-start". The reply carries the order number and may
 * report isStart. When the pile has not started yet, the screen waits for an EventBus EventJg with
 * content type "1", or for a 60-second timeout. The EventBus registration and the
 * Constant.IS_STARTCHARGING flag are set in initView and undone in onDestroy, where the pending
 * timeout is also removed.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.Constant;
import com.me.libs.model.ChargeInfo;
import com.me.libs.model.EventJg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动充电页面
 *
 */
public class StartCharging1 extends Base1 {

    private String pileCode;//桩编号
    private Button mBtnStart;
    private ChargeInfo mChargeInfo;
    /**
     * Set by the push event; if it is already true when the start reply arrives, the reply opens
     * the detail screen at once.
     */
    private boolean mIsStart;
    /**
     * Filled from the start reply; the event handler only navigates once this is non-null.
     */
    private String chargeOrderNo;
    /**
     * Kept so onDestroy can remove the pending timeout from the button's queue.
     */
    private Runnable mTimeoutRunnable;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_start_charging;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        pileCode = getIntent().getStringExtra("pile_code_number");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Constant.IS_STARTCHARGING = true;
        EventBus.getDefault().register(StartCharging1.this);
        setTitle("启动充电");
        // Non-cancelable, so the wait cannot be dismissed by the user while the start request or
        // its confirmation is pending.
        progressDialog.setCancelable(false);
        mBtnStart =  findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                scanChargePile();
            }
        });
    }

    /**
     * 请求启动充电桩充电
     */
    private void scanChargePile() {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("pileCode",pileCode);
        requestClient.getRequestClient().post("order/charge-start", params, false,
                new LoadCacheResponseHandler(StartCharging1.this, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // getString throws when chargeOrderNo is absent, which lands in
                                // the catch below and closes the progress dialog.
                                chargeOrderNo = response.getString("chargeOrderNo");
                                boolean isStart = false;
                                if (response.has("isStart")) {
                                    isStart = response.getBoolean("isStart");
                                }
                                // Three outcomes: the server already reports the switch on; a push
                                // arrived before this reply (mIsStart), so skip gets true as its
                                // last argument; otherwise wait 60 * 1000 ms = 60 s for the push.
                                if (isStart) {
                                    progressDialog.dismiss();
                                    showToast("充电开关已开启！");
                                    skip("charging_detail_charge_order_no", chargeOrderNo,
                                            ChargeingActivity.class, false);
                                } else if (mIsStart) {
                                    skip("charging_detail_charge_order_no", chargeOrderNo,
                                            ChargeingActivity.class, true);
                                } else {
                                    mBtnStart.postDelayed(mTimeoutRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The failure toast shows only if the dialog is still
                                            // open, so a start that was already confirmed stays
                                            // silent.
                                            if (null != progressDialog && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                showToast("充电开关打开失败，请稍后重试!");
                                            }
                                        }
                                    }, 60 * 1000);
                                }
                            } catch (Exception e) {
                                dissmissProgress();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try {
                            if (message != null) showToast(message.getString("message"));
                        } catch (JSONException e) {
                        }
                        dissmissProgress();
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgress();
                    }
                }));

    }

    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        // Only content type "1" counts as the start confirmation; other events are ignored.
        // Without an order number yet, only the toast shows, and the later reply navigates via
        // mIsStart.
        if (eventJg != null && eventJg.getContentType().equals("1")) {
            mIsStart = true;
            dissmissProgress();
            showToast("充电开关已开启！");
            if (chargeOrderNo != null) {
                skip("charging_detail_charge_order_no", chargeOrderNo, ChargeingActivity.class, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.IS_STARTCHARGING = false;
        EventBus.getDefault().unregister(StartCharging1.this);
        // Removes the pending timeout so it cannot run after the screen is gone.
        mBtnStart.removeCallbacks(mTimeoutRunnable);
    }
}
