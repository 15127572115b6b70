/*
 * Takes a membership activation code and submits it. initView sets the title and layout, and
 * initData creates the loading dialog. The submit click stops on an empty field; otherwise it
 * passes the text to the presenter's activation. Loading, messages, navigation and finishing are
 * exposed as View methods for the presenter to call.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.di.component.DaggerActivationCodeComponent;
import com.brinevan.chargingpile.mvp.contract.ActivationCodeContract;
import com.brinevan.chargingpile.mvp.presenter.ActivationCodePresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.Objects;

/**
 * 会员激活
 *
 */
public class ActivationCodeActivity extends BaseActivity<ActivationCodePresenter> implements ActivationCodeContract.View {

    @BindView(R.id.activation_code_edt)
    EditText mActivationEt;
    @BindView(R.id.activation_code_submit)
    Button mActivationBt;
    /**
     * Null until initData runs, so showLoading or hideLoading called earlier would throw.
     */
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The component supplies mPresenter; if injection is skipped, requireNonNull in activation
        // throws.
        DaggerActivationCodeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.activation_code_title);
        return R.layout.activity_activation_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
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

    /**
     * Package-private because the binding class in the same package calls it with the clicked
     * view.
     */
    @OnClick(R.id.activation_code_submit)
    void activation(View view) {
        // An empty field shows a prompt and returns; any other text, as typed, goes to the
        // presenter.
        if (StringUtil.isEmpty(mActivationEt.getText().toString())) {
            showMessage("请输入会员激活码");
            return;
        }
        Objects.requireNonNull(mPresenter).activation(mActivationEt.getText().toString());
    }
}
