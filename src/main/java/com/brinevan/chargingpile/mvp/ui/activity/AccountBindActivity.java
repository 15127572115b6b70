/*
 * Binds an account to a phone number verified by SMS code. initView reads the accountId extra.
 * initData then builds the loading dialog, asks the presenter for location, and sets up a
 * countdown on the code button and input watching on the commit button. Tapping the code button
 * checks the number, starts the countdown and requests a code. Tapping commit hands the phone,
 * accountId and code to the presenter's bindCommit. The View methods below give the presenter
 * loading, messages, navigation, the activity itself and the injected RxPermissions.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.InputTextHelper;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.di.component.DaggerAccountBindComponent;
import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.brinevan.chargingpile.mvp.presenter.AccountBindPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.Objects;

import javax.inject.Inject;

/**
 * 账户绑定
 *
 */
public class AccountBindActivity extends BaseActivity<AccountBindPresenter> implements AccountBindContract.View {

    @Inject
    RxPermissions mRxPermissions;

    @BindView(R.id.telphone_edt)
    EditText mTelEdt;
    @BindView(R.id.code_edt)
    EditText mSmsEdt;
    @BindView(R.id.code_btn)
    Button mSmsBtn;
    /**
     * Created in initData and recycled in onDestroy, so onDestroy relies on initData having run.
     */
    CountDownButtonHelper mCountDownHelper;
    @BindView(R.id.bind_account_commit_btn)
    Button mBindCommitBtn;
    MiniLoadingDialog mMiniLoadingDialog = null;
    /**
     * Null when the launching intent carries no "accountId" extra; it is then passed to bindCommit
     * as null.
     */
    String accountId = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAccountBindComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.bind_account_title));
        accountId = getIntent().getStringExtra("accountId");
        return R.layout.activity_account_bind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog must exist before showLoading or hideLoading runs, and the presenter call on
        // the next line may already need it.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        Objects.requireNonNull(mPresenter).requestLocation();
        // Counts down from 60. Each tick shows the remaining value with an S suffix, so 42 is
        // shown as "42S".
        mCountDownHelper = new CountDownButtonHelper(mSmsBtn, 60);
        mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mSmsBtn.setText(String.format("%dS", time));
            }

            @Override
            public void onFinished() {
                mSmsBtn.setText("点击重试");
            }
        });
        //输入监听合集
        InputTextHelper.with(this)
                .setMain(mBindCommitBtn)
                .addView(mTelEdt)
                .addView(mSmsEdt)
                .build();
    }

    @OnClick(R.id.code_btn)
    public void getSmsCode() {
        // The empty check runs first so isMobileNO never sees blank input. On failure, no
        // countdown starts and no request is sent.
        if (StringUtil.isEmpty(mTelEdt.getText().toString()) || !Utils.isMobileNO(mTelEdt.getText().toString())) {
            showMessage("手机号格式错误");
            return;
        }
        // The countdown starts before the request is made, whatever the request's outcome.
        mCountDownHelper.start();
        Objects.requireNonNull(mPresenter).getSmsCode(mTelEdt.getText().toString(), 1);
    }

    @OnClick(R.id.bind_account_commit_btn)
    public void smsLogin() {
        // No local check here; the phone and code go to the presenter exactly as typed.
        Objects.requireNonNull(mPresenter).bindCommit(mTelEdt.getText().toString(), accountId, mSmsEdt.getText().toString());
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
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData ran; if it did not, mCountDownHelper is still null and this line
        // throws.
        mCountDownHelper.recycle();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }
}
