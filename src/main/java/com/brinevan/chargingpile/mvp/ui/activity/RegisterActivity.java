/*
 * Runs the registration screen as the View of RegisterContract. Dagger injects the presenter and
 * RxPermissions. initData sets up a 60-step countdown on the SMS button and a watcher over the
 * four input fields, then asks the presenter for the location. Button clicks reach getSmsCode,
 * registProtocol, customerAggre and registSubmit. Every submission goes through register, which
 * forwards the form only while the agreement toggle is selected. The contract callbacks cityInfo
 * and dialogTip update the city label and show a confirm dialog whose positive button re-submits
 * with the invite flag set.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.InputTextHelper;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.di.component.DaggerRegisterComponent;
import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.brinevan.chargingpile.mvp.presenter.RegisterPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.Objects;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @Inject
    RxPermissions mRxPermissions;
    @BindView(R.id.telphone_edt)
    EditText mTelEdt;
    @BindView(R.id.code_edt)
    EditText mSmsEdt;
    @BindView(R.id.code_btn)
    Button mSmsButton;
    @BindView(R.id.pass_edt)
    EditText mPassEdt;
    @BindView(R.id.sure_pass_edt)
    EditText mSurePassEdt;
    @BindView(R.id.button_agree)
    Button mAgreeButton;
    @BindView(R.id.custom_protocol)
    TextView mRegistTipTv;
    @BindView(R.id.text)
    TextView mLocalCityTv;
    @BindView(R.id.invitate_telphone_edt)
    TextView mInvitateTelTv;
    @BindView(R.id.btn_regist)
    Button mRegist;

    /**
     * Created in initData and cancelled without a null check in onDestroy, so initData must have
     * run before the activity is destroyed.
     */
    private CountDownButtonHelper mCountDownHelper = null;
    MiniLoadingDialog mMiniLoadingDialog = null;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter and mRxPermissions; initData dereferences mPresenter and needs this
        // step to have run.
        DaggerRegisterComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle b) {
        setTitle(ResUtils.getString(R.string.register));
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle b) {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        // Counts 60 steps on the SMS button, showing each remaining value with an upper-case S
        // (for example 42S), then a retry label when finished.
        mCountDownHelper = new CountDownButtonHelper(mSmsButton, 60);
        mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mSmsButton.setText(time + "S");
            }

            @Override
            public void onFinished() {
                mSmsButton.setText("点击重试");
            }
        });

        // The check below requires exactly 11 characters in the phone field and at least 6 in the
        // confirm-password field; the SMS code and the first password are not measured here.
        InputTextHelper.with(this)
                .addView(mTelEdt)
                .addView(mSmsEdt)
                .addView(mPassEdt)
                .addView(mSurePassEdt)
                .setMain(mRegist)
                .setListener(new InputTextHelper.OnInputListener() {
                    @Override
                    public boolean check(InputTextHelper helper) {
                        return mTelEdt.getText().toString().length() == 11
                                && mSurePassEdt.getText().toString().length() >= 6;
                    }
                }).build();

        // Starts the location request once the dialog, countdown and watcher exist.
        Objects.requireNonNull(mPresenter).requestLocation();
    }

    @OnClick({R.id.code_btn})
    public void getSmsCode() {

        // The countdown starts only for a number that passes isMobileNO; a bad number gets a toast
        // and no request.
        if (Utils.isMobileNO(mTelEdt.getText().toString()) == false) {
            showMessage("手机号格式错误");
            return;
        }
        mCountDownHelper.start();

        // This screen sends code type 1, while ResetPassworld1 sends 2.
        Objects.requireNonNull(mPresenter).getSmsCode(mTelEdt.getText().toString(), 1);
    }

    @OnClick({R.id.custom_protocol})
    public void registProtocol() {

        String url = "https://charging.example/agreement";
        Intent intent = new Intent(this, WebViewActivity.class);
        // The title extra is a string resource id, an int, not the resolved text.
        intent.putExtra("webview_type", 0);
        intent.putExtra("webview_title", R.string.registration_protocol);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @OnClick({R.id.button_agree})
    public void customerAggre() {
        // The selected state serves as the agreement flag that register reads.
        mAgreeButton.setSelected(!mAgreeButton.isSelected());
    }

    @OnClick({R.id.btn_regist})
    public void registSubmit() {
        // A normal submit passes false; only the dialogTip confirm path passes true.
        register(false);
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
        // A null message fails here instead of inside the toast call.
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
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /**
     * 城市信息
     */
    @Override
    public void cityInfo(String city) {

        // A null or empty city counts as a failed location: the label turns red and shows a prompt
        // to enable location; otherwise it shows the city in gray5.
        if (city == null || city.length() == 0) {
            mLocalCityTv.setTextColor(0xffff0000);
            mLocalCityTv.setText("定位失败，请确认是否允许启用定位服务");
        } else {
            mLocalCityTv.setTextColor(getResources().getColorStateList(R.color.gray5));
            mLocalCityTv.setText("当前定位城市：" + city);
        }
    }

    @Override
    public void register(boolean isInvitate) {

        // If the agreement toggle is not selected, nothing is sent and only a toast asking the
        // user to accept the protocol appears.
        if (mAgreeButton.isSelected()) {

            // Sends the raw, untrimmed text of all five fields together with the invite flag.
            Objects.requireNonNull(mPresenter).register(mTelEdt.getText().toString(), mSmsEdt.getText().toString(),
                    mPassEdt.getText().toString(), mSurePassEdt.getText().toString(), mInvitateTelTv.getText().toString(), isInvitate);

        } else {

            showMessage("请阅读并同意客户注册协议");
        }
    }

    @Override
    public void dialogTip(String tips) {

        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title(ResUtils.getString(R.string.dialog_tip))
                .content(tips)
                .positiveText(R.string.lab_submit)
                .negativeText(R.string.lab_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // Re-runs register with isInvitate true, which still needs the agreement
                        // toggle to be selected.
                        register(true);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Releases the permissions helper, closes the loading dialog and stops the countdown
        // before the base teardown.
        mRxPermissions = null;
        mMiniLoadingDialog.dismiss();
        mCountDownHelper.cancel();
        super.onDestroy();
    }
}
