/*
 * Screen for turning a VIP charge lock on or off for one charging pile, built on the Arms MVP base
 * activity with a Dagger-injected presenter. The pile code in the top row comes from the
 * qr_code_number preference, which is reread in every onStart. The row's QR icon asks the
 * presenter to request the camera. Both lock buttons land in chargeClick, which refuses to act
 * without a pile code and otherwise asks the presenter to lock or unlock that code. The remaining
 * methods implement the contract's View side: loading dialog, toast messages, navigation,
 * finishing, and access to the activity and RxPermissions.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.di.component.DaggerChargeVipLockComponent;
import com.brinevan.chargingpile.mvp.contract.ChargeVipLockContract;
import com.brinevan.chargingpile.mvp.presenter.ChargeVipLockPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Vip充电锁
 */
public class ChargeVipLockActivity extends BaseActivity<ChargeVipLockPresenter> implements ChargeVipLockContract.View {

    @BindView(R.id.charge_vip_lock_pile_code)
    SuperTextView mPileCode;

    /**
     * Created in initData; showLoading and hideLoading rely on it already existing.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    @Inject
    RxPermissions mRxPermissions;

    /**
     * Null until onStart finds a non-empty saved code, and chargeClick sends nothing while it is
     * empty.
     */
    String pileCode;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component and this view, then fills mPresenter
        // and mRxPermissions through inject.
        DaggerChargeVipLockComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_charge_vip_lock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.vip_charge_lock_title));
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        mPileCode.setRightIcon(ResUtils.getDrawable(R.drawable.ic_qr_button));
        // Tapping the QR icon delegates to the presenter. requireNonNull throws
        // NullPointerException if mPresenter was never set.
        mPileCode.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onClick(ImageView imageView) {
                Objects.requireNonNull(mPresenter).requestCamera();
            }
        });

    }

    @OnClick({R.id.vip_charge_lock_enable_bt, R.id.vip_charge_lock_disable_bt})
    void chargeClick(View view) {
        // A null or empty code stops here with a prompt telling the user to scan the pile first.
        if (TextUtils.isEmpty(pileCode)) {
            showMessage("充电桩号码为空，请先扫码充电桩");
            return;
        }

        // Disable passes false and enable passes true as the lock flag; any other id does nothing.
        switch (view.getId()) {
            case R.id.vip_charge_lock_disable_bt:
                Objects.requireNonNull(mPresenter).pileCodeLock(pileCode, false);
                break;
            case R.id.vip_charge_lock_enable_bt:
                Objects.requireNonNull(mPresenter).pileCodeLock(pileCode, true);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reread on every start, so a code saved while another screen was in front shows up on
        // return. An empty stored value leaves the current code and row text unchanged.
        String s = PreferencesUtils.getString(this, "qr_code_number");
        if (!TextUtils.isEmpty(s)) {
            pileCode = s;
            mPileCode.setCenterString(s);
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
        // A null message throws here instead of reaching the toast.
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

    /**
     * Hands the injected RxPermissions to callers through the View contract for permission
     * requests.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }
}
