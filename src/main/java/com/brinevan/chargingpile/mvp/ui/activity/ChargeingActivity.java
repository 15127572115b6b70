/*
 * Shows a running charging order and keeps it up to date. The order number comes from the
 * launching intent, and the presenter loads the bill. dataBack then either renders the bill once
 * or starts polling every 30 seconds on a one-thread scheduler. Meanwhile a 100 ms handler loop
 * animates the wave view from the bill's SOC. The presenter answers through dataBack,
 * loadingError, chargeEnd and callPhone: position 0 is the first load, and the polling runnable
 * asks with position 1, which dataBack renders. Ending a charge goes through a confirm dialog and
 * a presenter call, and an EventBus message of content type 7 or 2 moves on to the completion
 * screen. killMyself and onDestroy stop the animation loop, and onDestroy also shuts down the
 * scheduler.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerChargeingComponent;
import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.brinevan.chargingpile.mvp.model.entity.ChargeEndEntity;
import com.brinevan.chargingpile.mvp.presenter.ChargeingPresenter;
import com.brinevan.chargingpile.mvp.ui.dialog.ToastDialog;
import com.brinevan.chargingpile.view.CommonDialog;
import com.brinevan.chargingpile.view.LD_WaveView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.EventJg;
import com.me.libs.model.SaleBill;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ChargeingActivity extends BaseActivity<ChargeingPresenter> implements ChargeingContract.View {

    /**
     * Not used inside this class; it is handed out through getRxPermissions.
     */
    @Inject
    RxPermissions mRxPermissions;
    @BindView(R.id.waveViewCircle)
    LD_WaveView chargeView;
    @BindView(R.id.charging_billnumber)
    SuperTextView numberTv;
    @BindView(R.id.charging_service_address)
    SuperTextView addressTv;
    @BindView(R.id.charging_start_time)
    SuperTextView startTimeTv;
    @BindView(R.id.charging_end_time)
    SuperTextView endTimeTv;
    @BindView(R.id.charging_finish_dushu)
    SuperTextView finishTv;
    @BindView(R.id.charging_voltage)
    SuperTextView mVoltage;
    @BindView(R.id.charging_electric_current)
    SuperTextView mElectric;
    @BindView(R.id.charging_electric_power)
    SuperTextView mPower;
    @BindView(R.id.btn_charging_end)
    Button mChargeEndBtn;
    /**
     * Used for the first load, each poll and both end requests, while the completion screen is
     * given the order number from saleBill instead.
     */
    private String chargeOrderNo;
    /**
     * Starts as an empty bill so the handler loop and the click handlers can read it before the
     * first dataBack, which replaces it with the loaded bill.
     */
    private SaleBill saleBill;
    AppComponent mAppComponent;
    /**
     * One thread, so polls never overlap, but the runnable calls the presenter on this thread
     * rather than on the main thread.
     */
    ScheduledExecutorService mScheduledExecutorService;
    /**
     * Turns an epoch-millisecond time into text such as "2024-01-31 08:05"; used for both start
     * and end times.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChargeingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The same extra key is written when launching the completion screen; without the extra
        // the value is null and is still passed to the presenter.
        chargeOrderNo = getIntent().getStringExtra("charging_detail_charge_order_no");
        setTitle(ResUtils.getString(R.string.charging));
        return R.layout.activity_charging;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the wave animation. The handler reposts itself every 100 ms, so the loop runs
        // until killMyself or onDestroy clears the handler's queue.
        mHandler.sendEmptyMessageDelayed(0, 100);
        // showLoading and hideLoading use this dialog without a null check, so they only work
        // after this line has run.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "充电结束中");
        commonDialog = new CommonDialog(this, R.style.address_dialog);
        // The confirm dialog sends the ordinary end request (false); the forced request (true) is
        // sent only from the dialog built in chargeEnd.
        commonDialog.setListener(new CommonDialog.CommonListener() {
            @Override
            public void click() {
                Objects.requireNonNull(mPresenter).chargeEnd(chargeOrderNo, saleBill.getPileCode(), false);
            }
        });
        mAppComponent = ArmsUtils.obtainAppComponentFromContext(this);
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        // This runs in the same main-thread call that posted the first handler message, so that
        // message cannot run before the bill exists.
        saleBill = new SaleBill();
        // Position 0 makes dataBack choose between a single render and starting the poll.
        Objects.requireNonNull(mPresenter).initData(chargeOrderNo, 0);
    }

    CommonDialog commonDialog;

    @OnClick(R.id.btn_charging_end)
    void endChargeClick() {
        commonDialog.show();
        commonDialog.setDialogText("确认结束充电?");
    }

    @OnClick({R.id.charging_customer_tel, R.id.charging_feeder_operator_tel})
    void telClick(View view) {
        // Both numbers come from the latest bill, and an empty number only shows a message;
        // otherwise the presenter is asked and answers through callPhone.
        switch (view.getId()) {
            case R.id.charging_customer_tel:
                if (TextUtils.isEmpty(saleBill.getServicePhone())) {
                    showMessage("客服手机号码为空，请刷新页面重试");
                } else {
                    Objects.requireNonNull(mPresenter).requestCaPhone(saleBill.getServicePhone());
                }
                break;
            case R.id.charging_feeder_operator_tel:
                if (TextUtils.isEmpty(saleBill.getMobilePhone())) {
                    showMessage("送电员手机号码为空，请刷新页面重试");
                } else {
                    Objects.requireNonNull(mPresenter).requestCaPhone(saleBill.getMobilePhone());
                }
                break;
        }
    }

    @Override
    public void showLoading() {

        mMiniLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // Stops the animation loop straight away; the scheduler keeps its schedule until
        // onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the handler at once instead of waiting for onDestroy.
        killMyself();
    }

    @Override
    protected void onDestroy() {
        // However the screen ends, the wave animation and the 30-second polling end with it.
        mHandler.removeCallbacksAndMessages(null);
        // shutdown lets a poll that is already running finish but starts no further runs.
        mScheduledExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * Types 7 and 2 both open the completion screen and close this one; only type 7 also shows a
     * toast.
     */
    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        if (eventJg == null) {
            return;
        }
        if ("7".equals(eventJg.getContentType())) {
            if (mMiniLoadingDialog.isLoading()) {
                hideLoading();
            }
            showMessage("充电桩已结束充电");
            Intent intent = new Intent();
            intent.setClass(this, ChargeCompleteActivity.class);
            // Before the first dataBack this is the empty initial bill's order number, not
            // chargeOrderNo.
            intent.putExtra("charging_detail_charge_order_no", saleBill.getChargeOrderNo());
            launchActivity(intent);
            killMyself();
        }
        if ("2".equals(eventJg.getContentType())) {
            if (mMiniLoadingDialog.isLoading()) {
                hideLoading();
            }
            Intent intent = new Intent();
            intent.setClass(this, ChargeCompleteActivity.class);
            intent.putExtra("charging_detail_charge_order_no", saleBill.getChargeOrderNo());
            launchActivity(intent);
            killMyself();
        }
    }

    @Override
    public void dataBack(SaleBill saleBill, int postion) {
        // Every later read, including the handler loop and the phone buttons, now sees this bill.
        this.saleBill = saleBill;
        switch (postion) {
            case 0:
                // Any service state other than "5" shows the tip dialog on the first load.
                if (!"5".equals(saleBill.getServiceState())) {
                    new ToastDialog.Builder(this)
                            .setType(ToastDialog.Type.MESSAGE)
                            .setMessage(ResUtils.getString(R.string.dialog_message_charge_tip))
                            .show();
                }
                // For demand type 4 or 5 with flagCharge not "1", the bill is rendered once, the
                // end button is removed and no polling starts. Every other case polls from delay
                // 0, then 30 s after each run ends, so a 2 s request starts the next run 32 s
                // after the previous one began.
                if ("4".equals(saleBill.getDemandType())
                        || "5".equals(saleBill.getDemandType())) {
                    if (!"1".equals(saleBill.getFlagCharge())) {
                        mChargeEndBtn.setVisibility(View.GONE);
                        dataSet();
                    } else {
                        mScheduledExecutorService.scheduleWithFixedDelay(runnable, 0, 30, TimeUnit.SECONDS);
                    }
                } else {
                    mScheduledExecutorService.scheduleWithFixedDelay(runnable, 0, 30, TimeUnit.SECONDS);
                }
                break;
            case 1:
                dataSet();
                break;
        }
    }

    @Override
    public void loadingError() {
        // INVISIBLE keeps the button's layout space, while the GONE used in dataBack gives it up.
        mScheduledExecutorService.shutdown();
        mChargeEndBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void chargeEnd(ChargeEndEntity chargeEndEntity) {
        // If stopRelay is "1", the user is asked to confirm and the request is re-sent with true.
        // Otherwise the code waits 60 s, hides the loading dialog if it is still up and shows the
        // no-response message.
        if ("1".equals(chargeEndEntity.getStopRelay())) {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_tip)
                    .titleGravity(GravityEnum.CENTER)
                    .content(TextUtils.isEmpty(chargeEndEntity.getMessage()) ? "送电员即将为您更换新桩，现在结束充电如需再充电则需重新下单，是否确认取消？" : chargeEndEntity.getMessage())
                    .cancelable(false)
                    .negativeText(R.string.dialog_cancel)
                    .negativeColor(ResUtils.getColor(R.color.edit_refud_account_color))
                    .positiveText(R.string.dialog_charge_end)
                    .positiveColor(ResUtils.getColor(R.color.red))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Objects.requireNonNull(mPresenter).chargeEnd(chargeOrderNo, saleBill.getPileCode(), true);
                        }
                    })
                    .show();
        } else {
            mChargeEndBtn.postDelayed(() -> {
                if (mMiniLoadingDialog.isLoading()) {
                    hideLoading();
                }
                showMessage("硬件暂时无响应,请稍后重试!");
            }, 60000);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void callPhone(String phone) {
        // Confirming starts ACTION_CALL, which on Android needs the CALL_PHONE permission to place
        // the call.
        new MaterialDialog.Builder(this)
                .content("拨打电话给：" + phone)
                .positiveText(R.string.dialog_call_positive)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    launchActivity(intent);
                })
                .negativeText(R.string.cancel)
                .negativeColor(ResUtils.getColor(R.color.gray6))
                .show();
    }

    /**
     * Both times are parsed as epoch milliseconds, so non-numeric text throws
     * NumberFormatException. Empty electrical values show as "0", so an empty voltage becomes "0V"
     * and "220" becomes "220V".
     */
    private void dataSet() {
        numberTv.setRightString(saleBill.getChargeOrderNo());
        addressTv.setRightString(saleBill.getAddress());
        startTimeTv.setRightString(TextUtils.isEmpty(saleBill.getChargeTimeS()) ? "未开始" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS()))));
        finishTv.setRightString(saleBill.getCountCharge());
        mVoltage.setRightString(String.format("%sV", TextUtils.isEmpty(saleBill.getChargeV()) ? "0" : saleBill.getChargeV()));
        mElectric.setRightString(String.format("%sA", TextUtils.isEmpty(saleBill.getChargeA()) ? "0" : saleBill.getChargeA()));
        mPower.setRightString(String.format("%sW", TextUtils.isEmpty(saleBill.getPowerCurrent()) ? "0" : saleBill.getPowerCurrent()));
        endTimeTv.setRightString(TextUtils.isEmpty(saleBill.getChargeTimeE()) ? "充电中" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE()))));
    }

    /**
     * Fallback progress for the wave view, cycling 0 to 100.
     */
    private int progrees = 0;

    // Animates the wave view every 100 ms; shows the real SOC when known, otherwise a looping progress
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After 100 it wraps to 0, so one cycle is 101 ticks, about 10.1 s at 100 ms per tick.
            if (progrees == 100) {
                progrees = 0;
            } else {
                progrees++;
            }
            if (TextUtils.isEmpty(saleBill.getSoc())) {
                chargeView.setProgress(progrees);
                chargeView.setProgressInt(false);
            } else {
                // SOC is parsed as a decimal and truncated, so "87.6" shows 87; non-numeric text
                // throws NumberFormatException.
                chargeView.setProgress(new BigDecimal(saleBill.getSoc()).intValue());
                chargeView.setProgressInt(true);
            }
            // Reposting is what keeps the loop alive; removing all messages is the only way it
            // stops.
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    };

    /**
     * Runs on the scheduler thread and asks for position 1, which dataBack renders without
     * rescheduling.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Objects.requireNonNull(mPresenter).loading(chargeOrderNo, 1);
        }
    };
}
