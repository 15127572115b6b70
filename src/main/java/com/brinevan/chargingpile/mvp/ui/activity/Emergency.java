/*
 * Shows one emergency charging order and lets the user start or end emergency charging on a pile.
 * initData loads the order once, and on success it selects the button and starts a Timer that
 * calls loading every 30 seconds; each tick is posted through handler, so the request and the view
 * updates start on the thread that created the activity. The button only records the chosen
 * command in isOpen and opens a dialog, and the dialog's confirm callback click sends charge-start
 * or charge-end. loading2, run from MyTask2, checks the pile and opens the completion screen when
 * its charge flag is 0. EventBus events of type 2 or 7 also open that screen, and type 1 restarts
 * the order poll. onStop, failed requests and onDestroy cancel the timers, which these paths share
 * with isRunTask and iCountTask2.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.Constant;
import com.me.libs.model.ChargePile;
import com.me.libs.model.EventJg;
import com.me.libs.model.SaleBill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应急充电 Act
 */
public class Emergency extends Base1 implements CommonDialog.CommonListener{


    /**
     * Used twice: times 1000 it gives the order poll's period of 30000 ms, and MyTask2 compares
     * its counter against it.
     */
    private final static int countTime= 30;//总时间
    /**
     * Amount MyTask2 adds to its counter on each run, so with countTime 30 it makes 15 pile-status
     * requests (counter 0, 2, … 28) before giving up on the 16th run.
     */
    private final static int perTimeTask=2;//时间

    /**
     * Both come from the intent; chargeOrderNo is replaced by the number a successful charge-start
     * returns, so later order polls and charge-end use the new order.
     */
    private String chargeOrderNo,pileCode;

    private Button button;
    /**
     * Its confirm action calls click(), because this activity is registered as its listener.
     */
    CommonDialog commonDialog;

    /**
     * Last order parsed from the server, null until a request succeeds; loading2 passes it whole
     * to the completion screen, and the event handler reads its order number.
     */
    private SaleBill saleBill;
    private TextView numberTv, addressTv, startTimeTv, endTimeTv, pileNumberTv, operatorNumberTv,operatorNumberTv2, finishTv, carNumberTv, voltageTv, electricTv, powerTv;

    private Timer timer;
    private Timer timer2;

    /**
     * Cancelled and set to null on stop or failure; only an event "1" creates a new one.
     */
    private MyTask timerTask;
    private MyTask2 timerTask2;

    /**
     * Set once an event of type "1" has started the order poll, so repeated "1" events don't
     * start it again.
     */
    private boolean isRunTask=false;
    /**
     * Counter for MyTask2, raised by perTimeTask per request and reset to 0 when it gives up.
     */
    private int iCountTask2=0;

    /**
     * Formats the order's start and end times, parsed as epoch milliseconds, to minute precision
     * in the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getContentViewID() {
        return R.layout.activity_emergency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what delivers EventJg events to onEventMainThread; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // Global flag that stays true while this screen exists; onDestroy clears it.
        Constant.IS_STARTCHARGING = true;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();

        // Without these extras both stay null and are still sent as request parameters.
        chargeOrderNo = getIntent().getStringExtra("charging_detail_charge_order_no");
        pileCode = getIntent().getStringExtra("pile_code_number");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.emergency_text);
        numberTv = (TextView) findViewById(R.id.charging_billnumber);
        addressTv = (TextView) findViewById(R.id.charging_service_address);
        startTimeTv = (TextView) findViewById(R.id.charging_start_time);
        endTimeTv = (TextView) findViewById(R.id.charging_end_time);
        pileNumberTv = (TextView) findViewById(R.id.charging_number);
        operatorNumberTv = (TextView) findViewById(R.id.charging_feeder_operator_number);
        operatorNumberTv2 = (TextView) findViewById(R.id.charging_feeder_operator_number2);
        finishTv = (TextView) findViewById(R.id.charging_finish_dushu);
        carNumberTv = (TextView) findViewById(R.id.charging_car_number);
        voltageTv = (TextView) findViewById(R.id.charging_voltage);
        electricTv = (TextView) findViewById(R.id.charging_electric_current);
        powerTv = (TextView) findViewById(R.id.charging_electric_power);
        // Timers and tasks are created here. onStop and the failure paths cancel them and set
        // them to null; only an event "1" creates the order poll's again. A cancelled Timer
        // rejects new tasks.
        timer = new Timer();
        timer2 = new Timer();
        timerTask = new MyTask();
        timerTask2 = new MyTask2();

        // Created once here and reused for both the start and the end confirmation.
        commonDialog= new CommonDialog(CTX,R.style.address_dialog);
        commonDialog.setListener(this);

        button = (Button) findViewById(R.id.button);
        // Starts deselected; initData selects it once the order loads, and a selected button means
        // emergency charging counts as running.
        button.setSelected(false);
        isOpen=false;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens first and its text is then set for the command the next click()
                // will send.
                commonDialog.show();
                if(button.isSelected()){
                    isOpen=false;
                    commonDialog.setDialogText("确认结束应急充电?");
                }
                else {
                    isOpen=true;
                    commonDialog.setDialogText("确认启用应急充电?");
                }
            }
        });
        // Runs after the timers exist, because its success path schedules timerTask on timer.
        initData();
    }

    /**
     * 请求订单信息 1次
     */
    private void initData() {
        // Hidden again in onSuccess, onFailure or onFinish, whichever runs.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);
        RequestClient.getRequestClient().post("order/order-charge-online", params, false, new LoadCacheResponseHandler(this, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // The whole JSON body maps onto SaleBill.
                        saleBill = new Gson().fromJson(response.toString(), SaleBill.class);
                        if (saleBill != null) {
                            button.setSelected(true);//显示应急充电已启用

                            //拿到订单数据-启动倒计时 定时请求订单信息
                            timer.schedule(timerTask, 0, 1000*countTime);

                            numberTv.setText(saleBill.getChargeOrderNo());
                            addressTv.setText(saleBill.getAddress());
                            // Long.parseLong throws on a non-numeric time; the catch below then
                            // skips every remaining view, leaving those fields empty.
                            startTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeS()) ? "未开始" : (simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS())))));
                            endTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeE()) ? "充电中" : (simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE())))));
                            pileNumberTv.setText(saleBill.getPileCode());
                            operatorNumberTv.setText(saleBill.getOperateUser());
                            operatorNumberTv2.setText(saleBill.getMobilePhone());
                            finishTv.setText(saleBill.getCountCharge() + "度");
                            carNumberTv.setText(saleBill.getLicenceNumber());
                            voltageTv.setText(saleBill.getChargeV() + "V");
                            electricTv.setText(saleBill.getChargeA() + "A");
                            // The power text is Utils.mul of voltage and current, with "W"
                            // appended.
                            powerTv.setText(Utils.mul(saleBill.getChargeV(), saleBill.getChargeA()) + "W");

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
                    // Shows the server's "message" field; a body without it throws JSONException,
                    // which is ignored, so no toast appears.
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


    /*
     *   mainHandler的消息处理函数
     */
   private Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {

       }
   };

    /**
     * Runs on the Timer's background thread and only posts loading, so the request is started and
     * its callbacks update views away from that thread.
     */
    public class MyTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    loading();
                }
            });
        }
    }

    /**
     * Bounded pile-status poll: each run either requests pile status and advances the counter, or,
     * once the counter reaches countTime, stops itself and reports an error.
     */
    public class MyTask2 extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    // With countTime 30 and step 2, this branch runs while the counter is below
                    // 30; the 16th run takes the else branch.
                    if(countTime> iCountTask2){
                        //请求充电桩状态
                        loading2();
                        iCountTask2=iCountTask2+perTimeTask;
                    }else{

                        // Cancelling the Timer stops its thread; nulling the fields lets other
                        // paths see the poll has ended.
                        if(timer2!=null){
                            timer2.cancel();
                            timer2=null;
                        }
                        if(timerTask2!=null){
                            timerTask2.cancel();
                            timerTask2=null;
                        }
                        if(progressDialog!=null)
                        {
                            progressDialog.dismiss();
                        }

                        // Clearing isRunTask lets a later event "1" start the order poll again.
                        isRunTask=false;
                        iCountTask2=0;
                        showToast("数据请求异常，请重试");
                    }
                }
            });
        }
    }

    /**
     * 定时请求订单数据
     */
    private void loading() {
        // Same order request as initData, but with no progress dialog; the button state is not
        // touched.
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);
        RequestClient.getRequestClient().post("order/order-charge-online", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {

                if (response != null) {
                    try {
                        saleBill = new Gson().fromJson(response.toString(), SaleBill.class);
                        if (saleBill != null) {
                            //请求完保存的订单数据
                            numberTv.setText(saleBill.getChargeOrderNo());
                            addressTv.setText(saleBill.getAddress());
                            startTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeS()) ? "未开始" : (simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS())))));
                            endTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeE()) ? "充电中" : (simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE())))));
                            pileNumberTv.setText(saleBill.getPileCode());
                            operatorNumberTv.setText(saleBill.getOperateUser());
                            operatorNumberTv2.setText(saleBill.getMobilePhone());
                            finishTv.setText(saleBill.getCountCharge() + "度");
                            carNumberTv.setText(saleBill.getLicenceNumber());
                            voltageTv.setText(saleBill.getChargeV() + "V");
                            electricTv.setText(saleBill.getChargeA() + "A");
                            powerTv.setText(Utils.mul(saleBill.getChargeV(), saleBill.getChargeA()) + "W");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error, JSONObject message) {

                try {

                    // One failed refresh stops the order poll for good, until an event "1"
                    // recreates it.
                    if(timer!=null){
                        timer.cancel();
                        timer=null;
                    }
                    if(timerTask!=null){
                        timerTask.cancel();
                        timerTask=null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 定时请求充电桩信息
     */
    private void loading2() {
        // Asks the server for the pile's live status by pileCode; only MyTask2 calls it.
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("pileCode", pileCode);
        RequestClient.getRequestClient().post("charge/pile-online-view", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {

                if (response != null) {
                    try {
                        ChargePile chargePile = new Gson().fromJson(response.toString(), ChargePile.class);
                        if(chargePile!=null){
                            // A charge flag of 0 takes the finish path; any other value changes
                            // nothing and the poll continues.
                            if(chargePile.getFlagCharge()==0){
                                //成功则页面跳转

                                if(timer2!=null){
                                    timer2.cancel();
                                    timer2=null;
                                }
                                if(timerTask2!=null){
                                    timerTask2.cancel();
                                    timerTask2=null;
                                }
                                if(timer!=null){
                                    timer.cancel();
                                    timer=null;
                                }
                                if(timerTask!=null){
                                    timerTask.cancel();
                                    timerTask=null;
                                }
                                if(progressDialog!=null)
                                {
                                    progressDialog.dismiss();
                                }

                                showToast("充电桩已结束充电");

                                // Sends the whole SaleBill under "charging_detail", which is null
                                // if no order load has succeeded. The event path sends only the
                                // order number instead.
                                skip("charging_detail", saleBill, ChargeCompleteActivity.class, true);

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error, JSONObject message) {

                try {
                    // A failed pile request stops only the order poll; timer2 and timerTask2 keep
                    // running.
                    if(timer!=null){
                        timer.cancel();
                        timer=null;
                    }
                    if(timerTask!=null){
                        timerTask.cancel();
                        timerTask=null;
                    }
                    if(progressDialog!=null)
                    {
                        progressDialog.dismiss();
                    }
                    if (message != null) showToast(message.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        if(timer2!=null){
            timer2.cancel();
            timer2=null;
        }
        if(timerTask2!=null){
            timerTask2.cancel();
            timerTask2=null;
        }
    }

    /**
     * Set when the button is pressed and read when the dialog is confirmed: true means the next
     * confirm sends charge-start.
     */
    private boolean isOpen=false;
    @Override
    public void click() {
        // Sends the command chosen at the last button press. true sends charge-start and false
        // sends charge-end. The button changes state once the server accepts it.
        if(isOpen){//显示应急充电已启用

            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            params.put("pileCode", pileCode);
            RequestClient.getRequestClient().post("order/charge-start", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Selected as soon as the call succeeds, even if the body is null and no new
                    // order number is read.
                    button.setSelected(true);

                    if (response != null) {
                        try {
                            // A body without "chargeOrderNo" throws here and keeps the previous
                            // number.
                            chargeOrderNo= response.getString("chargeOrderNo");
                        } catch (Exception e) {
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
                    progressDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();

                }
            }));

        } else {//显示应急充电已结束

            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            // Uses the current chargeOrderNo, which is the one a prior charge-start replaced or
            // else the intent's.
            params.put("chargeOrderNo", chargeOrderNo);
            params.put("pileCode", pileCode);
            params.put("appType", "1");
            RequestClient.getRequestClient().post("order/charge-end", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Deselected only on success; on failure the button stays selected, so the
                    // next press offers to end charging again.
                    button.setSelected(false);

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
    }


    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        // Types "7" and "2" both open the completion screen, and "7" also shows a toast. Both take
        // the order number from saleBill, or from the intent while saleBill is not loaded.
        if (eventJg != null) {
            if(eventJg.getContentType().equals("7")){
                dissmissProgress();
                showToast("充电桩已结束充电");
                skip("charging_detail_charge_order_no", saleBill != null ? saleBill.getChargeOrderNo() : chargeOrderNo, ChargeCompleteActivity.class, true);
            }
            if(eventJg.getContentType().equals("2")){//充电完成,关页面
                dissmissProgress();
                skip("charging_detail_charge_order_no", saleBill != null ? saleBill.getChargeOrderNo() : chargeOrderNo, ChargeCompleteActivity.class, true);
            }
            if(eventJg.getContentType().equals("1")) {//启动定时请求订单数据
                if(!isRunTask){
                    isRunTask=true;
                    dissmissProgress();

                    // A running order poll is replaced, and one that onStop or a failed refresh
                    // stopped starts again.
                    if(timer==null){
                        timer=new Timer();
                    }
                    if(timerTask!=null){
                        timerTask.cancel();
                    }
                    timerTask=new MyTask();
                    // First run is immediate, then one every 30000 ms, the same schedule initData
                    // uses.
                    timer.schedule(timerTask, 0, 1000*countTime);

                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and the bus registration removed, so no more events reach this
        // screen.
        super.onDestroy();
        Constant.IS_STARTCHARGING = false;
        EventBus.getDefault().unregister(this);
        // An order poll that an event "1" started after onStop ends with the screen.
        if(timer!=null){
            timer.cancel();
        }
    }
}
