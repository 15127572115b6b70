/*
 * Shows a running charging order and keeps its figures current until charging ends. After initView
 * binds the views, initData loads the order once. Depending on the demand type and charge flag, it
 * then either fills the fields once or starts a 30-second timer. Each tick of that timer hops onto
 * the handler's thread and calls loading to redraw the figures. A second timer path, MyTask2 with
 * loading2, checks the pile's state and moves to the completion screen when the pile reports flag
 * 0; EventBus messages of content type 7 or 2 also move there, while onStop cancels every timer
 * and onRestart restarts only the order poll.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.view.ChargingProgess;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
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
 * Implements CommonDialog.CommonListener so that click() receives the confirm action of the
 * end-charge dialog.
 */
public class Chargeing1 extends Base1 implements CommonDialog.CommonListener{
    /**
     * Built in initView with this activity as its listener; buttonListener shows it.
     */
    CommonDialog commonDialog;
    private ChargingProgess progess;
    private TextView numberTv;// 账单编号TV
    private TextView addressTv;// 服务地址TV
    private TextView startTimeTv;//开始充电时间
    private TextView endTimeTv; //结束充电
    private TextView pileNumberTv;// 桩编号
    private TextView operatorNumberTv;// 操作员编号
    private TextView operatorNumberTv2;// 联系方式
    private TextView finishTv;// 已充度数TV
    private TextView carNumberTv;// 车牌号码TV
    private TextView voltageTv;// 电压TV
    private TextView electricTv;// 电流TV
    private TextView powerTv;// 功率TV
    private LinearLayout layout;

    /**
     * Taken from the intent; initData and loading send it with every request.
     */
    private String chargeOrderNo;
    /**
     * timer and timerTask drive the order poll, timer2 and timerTask2 the pile-state check; each
     * is set to null whenever it is cancelled, so startPolling can tell when to build a fresh one.
     */
    private Timer timer;
    private Timer timer2;
    private MyTask timerTask;
    private MyTask2 timerTask2;
    /**
     * Stays true across onStop so onRestart knows to resume; only the failure path of loading
     * clears it.
     */
    private boolean isPolling = false;
    /**
     * While true, startPolling only records in isPolling that polling is wanted and schedules
     * nothing.
     */
    private boolean isStopped = false;
    private boolean isRunTask2 = false;;
    /**
     * Counts MyTask2 ticks in steps of 2 and is reset to 0 when MyTask2 gives up.
     */
    private int iCountTask2 = 0;
    /**
     * With steps of 2, MyTask2 calls loading2 at counts 0, 2, …, 28, which is 15 calls, and gives
     * up on the 16th tick.
     */
    private static int countTime = 30;
    /**
     * Created in getIntentInfo holding only the order number, then replaced by the whole parsed
     * bill each time loading succeeds; loading2 and click read the pile code from it.
     */
    private SaleBill saleBill;
    /**
     * Works out to 30 / 15 = 2, the same step that MyTask2 adds to iCountTask2.
     */
    private static int perTimeTask = countTime/15;
    /**
     * Formats in the device's default time zone; server times are parsed as milliseconds since the
     * epoch before being formatted.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Read from the intent; initData branches on the demand type in the response instead.
     */
    private String demandType;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_charging;
    }
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        chargeOrderNo = getIntent().getStringExtra("charging_detail_charge_order_no");
        demandType = getIntent().getStringExtra("demand_type");
        // The null check keeps any bill already present, and either way the bill gets the intent's
        // order number, so click and onEventMainThread have one before the first poll answers.
        if(saleBill == null){
            saleBill = new SaleBill();
        }
        saleBill.setChargeOrderNo(chargeOrderNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it onEventMainThread would receive
        // nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.charging);
        // Makes the dialog impossible to dismiss by the user while a request runs, so only the
        // request callbacks or the 60-second check in click close it.
        progressDialog.setCancelable(false);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow just finishes; the timers are then cancelled by onStop.
                finish();
            }
        });
        progess = (ChargingProgess)findViewById(R.id.charging_progress);
        numberTv = (TextView)findViewById(R.id.charging_billnumber);
        addressTv = (TextView)findViewById(R.id.charging_service_address);
        startTimeTv= (TextView)findViewById(R.id.charging_start_time);
        endTimeTv= (TextView)findViewById(R.id.charging_end_time);
        pileNumberTv = (TextView)findViewById(R.id.charging_number);
        operatorNumberTv = (TextView)findViewById(R.id.charging_feeder_operator_number);
        operatorNumberTv2 = (TextView)findViewById(R.id.charging_feeder_operator_number2);
        finishTv = (TextView)findViewById(R.id.charging_finish_dushu);
        carNumberTv = (TextView)findViewById(R.id.charging_car_number);
        voltageTv = (TextView)findViewById(R.id.charging_voltage);
        electricTv = (TextView)findViewById(R.id.charging_electric_current);
        powerTv = (TextView)findViewById(R.id.charging_electric_power);
        layout = (LinearLayout) findViewById(R.id.layout);

        // A TimerTask can be scheduled only once, and a cancelled Timer takes no new tasks. Both
        // are created here; startPolling creates the order poll's pair again once cancelled.
        timer = new Timer();
        timer2 = new Timer();
        timerTask = new MyTask();
        timerTask2 = new MyTask2();
        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);
        // Runs last because its callbacks write to the views bound above and may call
        // startPolling, which reuses the timer and task created here.
        initData();
    }

    /**
     * Loads the order once and decides whether to poll; the progress dialog it shows is closed
     * from every callback.
     */
    private void initData() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);

        requestClient.getRequestClient().post("order/order-view", params, false,
                new LoadCacheResponseHandler(Chargeing1.this, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {

                                // Parsed into a local variable, so the field saleBill still holds
                                // only the order number until loading first succeeds.
                                SaleBill saleBill = new Gson().fromJson(response.toString(), SaleBill.class);
                                if (saleBill != null){
                                    //保证金方式开启定时器
                                    if (saleBill.getDemandType().equals("4") ||saleBill.getDemandType().equals("5"))
                                    {
                                        if (!"1".equals(saleBill.getFlagCharge())){
                                            // This one-shot branch hides the layout, whereas the
                                            // failure path of loading only makes it INVISIBLE.
                                            layout.setVisibility(View.GONE);
                                            numberTv.setText(saleBill.getChargeOrderNo());
                                            addressTv.setText(saleBill.getAddress());
                                            // An empty start or end time shows the literal
                                            // placeholder; any other value is parsed as a long,
                                            // and a non-numeric value throws
                                            // NumberFormatException, is caught below and leaves
                                            // the later fields unset.
                                            startTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeS())?"未开始":
                                                    simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS()))));
                                            endTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeE())?"充电中":
                                                    simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE()))));
                                            pileNumberTv.setText(saleBill.getPileCode());
                                            operatorNumberTv.setText(saleBill.getOperateUser());
                                            operatorNumberTv2.setText(saleBill.getMobilePhone());
                                            finishTv.setText("" + saleBill.getCountCharge());
                                            carNumberTv.setText(saleBill.getLicenceNumber());
                                            voltageTv.setText(saleBill.getChargeV() + "V");
                                            electricTv.setText(saleBill.getChargeA() + "A");
                                            powerTv.setText(saleBill.getPowerCurrent() + "W");

                                        }
                                        else{
                                            // If the activity is already stopped when this answer
                                            // arrives, startPolling only sets isPolling, and
                                            // onRestart starts the timer later.
                                            startPolling();
                                            progess.setACAnimation();
                                        }
                                    }
                                    else{
                                        startPolling();
                                        progess.setACAnimation();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // onFinish dismisses the dialog again; dismissing a dialog that is not
                        // showing does nothing.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try {
                            // A message without a "message" key throws JSONException, which is
                            // swallowed, so no toast appears but the dialog still closes.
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
     * Runs on each order-poll tick. On success it replaces the field bill and redraws every field;
     * on failure it stops the poll and does not let onRestart resume it.
     */
    private void loading(){
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);

        requestClient.getRequestClient().post("order/order-charge-online", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    if (response != null){
                        try{
                            // Assigned to the field, unlike in initData, so later calls to
                            // loading2 and click read the pile code from the latest bill.
                            saleBill = new Gson().fromJson(response
                                    .toString(), SaleBill.class);
                            /**
                             * 序列化成对象后还不一定有值
                             */
                            if (saleBill != null) {
                                numberTv.setText(saleBill.getChargeOrderNo());
                                addressTv.setText(saleBill.getAddress());
                                startTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeS())?"未开始":
                                        simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS()))));
                                endTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeE())?"充电中":
                                        simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE()))));
                                pileNumberTv.setText(saleBill.getPileCode());
                                operatorNumberTv.setText(saleBill.getOperateUser());
                                operatorNumberTv2.setText(saleBill.getMobilePhone());
                                finishTv.setText("" + saleBill.getCountCharge());
                                carNumberTv.setText(saleBill.getLicenceNumber());
                                voltageTv.setText(saleBill.getChargeV() + "V");
                                electricTv.setText(saleBill.getChargeA() + "A");
                                powerTv.setText(saleBill.getPowerCurrent() + "W");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {

                        try
                        {
                            // Clearing isPolling keeps onRestart from resuming the poll, and
                            // nulling the timer and task lets a later startPolling build new ones.
                            isPolling = false;
                            if (timer != null)
                            {
                                timer.cancel();
                                timer = null;
                            }
                            if (timerTask != null)
                            {
                                timerTask.cancel();
                                timerTask = null;
                            }
                            progess.closeAnimation();
                            // INVISIBLE keeps the layout's space, unlike the GONE used in
                            // initData.
                            layout.setVisibility(View.INVISIBLE);
                            if (message != null) showToast(message.getString("message"));
                        } catch (JSONException e)
                        {
                        }
                    }

                    // Left empty because loading shows no progress dialog, so there is nothing to
                    // close.
                    @Override
                    public void onFinish() {

                    }
                }));
    }
    /*****	充电信息轮询 begin	*********/
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 1){
                loading();
            }
        }
    };
    /**
     * Runs on the Timer's background thread and only posts loading to the handler, so the request
     * and the view updates start on the handler's thread.
     */
    public class MyTask extends TimerTask
    {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loading();
                }
            });
        }
    }
    /**
     * A bounded retry: each tick checks the pile once until iCountTask2 reaches countTime, then
     * stops and reports a failure.
     */
    public class MyTask2 extends TimerTask{
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (countTime>iCountTask2){
                        loading2();
                        iCountTask2 = iCountTask2+2;
                    }else{
                        // Giving up cancels only the pile-check pair, closes the dialog and zeroes
                        // the counter, so a later run would again allow 15 checks.
                        if (timer2 != null) {
                            timer2.cancel();
                            timer2 = null;
                        }
                        if (timerTask2 != null) {
                            timerTask2.cancel();
                            timerTask2 = null;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        isRunTask2 = false;
                        iCountTask2 = 0;
                        showToast("数据请求异常，请重试");
                    }
                }
            });
        }
    }
    /**
     * Asks for the pile's live state by the pile code held in saleBill; until loading succeeds,
     * that bill carries only what getIntentInfo set.
     */
    private void loading2(){
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("pileCode", saleBill.getPileCode());//查询枪的
        requestClient.getRequestClient().post("charge/pile-online-view", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null){
                            try{
                                ChargePile chargePile = new Gson().fromJson(response.toString(), ChargePile.class);

                                if (chargePile != null) {
                                    //充电状态  0:未充电
                                    if(chargePile.getFlagCharge() == 0){
                                        if(timer2!= null){
                                            timer2.cancel();
                                            timer2 = null;
                                        }
                                        if(timerTask2 != null){
                                            timerTask2.cancel();
                                            timerTask2 = null;
                                        }
                                        if (timer != null)
                                        {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        if (timerTask != null)
                                        {
                                            timerTask.cancel();
                                            timerTask = null;
                                        }
                                        if (null!=progressDialog){
                                            progressDialog.dismiss();
                                        }
                                        showToast("充电桩已结束充电");
                                        skip("charging_detail", saleBill,
                                                ChargeComplete1.class, true);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try
                        {
                            // A failure stops only the pile check; the order poll keeps running.
                            if (timer2 != null)
                            {
                                timer2.cancel();
                                timer2 = null;
                            }
                            if (timerTask2 != null)
                            {
                                timerTask2.cancel();
                                timerTask2 = null;
                            }
                            if (null!=progressDialog){
                                progressDialog.dismiss();
                            }
                            if (message != null) showToast(message.getString("message"));
                        } catch (JSONException e)
                        {
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }


    /*****	充电信息轮询 end	**********/
    @Override
    protected void onStop() {
        // Stops every tick while the screen is hidden. onRestart resumes the order polling on
        // return.
        super.onStop();
        // isPolling is left unchanged on purpose, so onRestart can tell whether the order poll was
        // running.
        isStopped = true;
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer2 != null){
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask2 != null)
        {
            timerTask2.cancel();
            timerTask2 = null;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        isStopped = false;
        // Only the order poll resumes; the pile check is not restarted here.
        if (isPolling) {
            startPolling();
        }
    }

    /**
     * Sets isPolling before checking isStopped, so a call made while stopped, such as initData
     * answering after onStop, is carried out later by onRestart. The task runs with delay 0 and
     * period 30000 ms: one loading at once, then one every 30 seconds. A TimerTask that has
     * already been scheduled or cancelled cannot be scheduled again, so this relies on the pair
     * being fresh from initView or nulled after a cancel.
     */
    private void startPolling() {
        isPolling = true;
        if (isStopped) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new MyTask();
        }
        timer.schedule(timerTask, 0, 30000);
    }
    /**
     * Passes the view to the base onClick, then shows the confirm dialog; its confirm button
     * arrives in click.
     */
    public void buttonListener(View view) {
        super.onClick(view);
        commonDialog.show();
        commonDialog.setDialogText("确认结束充电?");
    }
    /**
     * Sends the end-charge request with the order number and pile code from saleBill and keeps the
     * progress dialog up. Leaving the screen is left to onEventMainThread, and a check after
     * 1000*60 = 60000 ms covers the case where no reply comes.
     */
    @Override
    public void click() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", saleBill.getChargeOrderNo());
        params.put("pileCode", saleBill.getPileCode());
        params.put("appType", "1");

        requestClient.getRequestClient().post("order/charge-end", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Posted on the layout, so it runs on the main thread after 60 seconds;
                        // the isShowing check makes it do nothing if the event handler has already
                        // closed the dialog.
                        layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                    showToast("硬件暂时无响应,请稍后重试!");
                                }
                            }
                        },1000*60);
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

    @Subscribe
    public void onEventMainThread(EventJg event) {
        if (event != null) {

            if (event.getContentType().equals("7")) {
                dissmissProgress();
                showToast("充电桩已结束充电");
                // Passes only the order number, under the same intent key this activity reads,
                // whereas loading2 passes the whole bill under another key.
                skip("charging_detail_charge_order_no", saleBill.getChargeOrderNo(), ChargeComplete1.class, true);
            }
            if (event.getContentType().equals("2")) {
                dissmissProgress();
                skip("charging_detail_charge_order_no", saleBill.getChargeOrderNo(), ChargeComplete1.class, true);
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
