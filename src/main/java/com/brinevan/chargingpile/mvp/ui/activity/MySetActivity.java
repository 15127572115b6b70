/*
 * Hosts a settings screen in the MVPArms style. setupActivityComponent has Dagger inject
 * MySetPresenter into mPresenter, initView supplies the layout, and the exit_login click is passed
 * to the presenter. The remaining methods implement MySetContract.View, turning messages into
 * toasts, intents into activity starts and a finish request into finish().
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerMySetComponent;
import com.brinevan.chargingpile.mvp.contract.MySetContract;
import com.brinevan.chargingpile.mvp.presenter.MySetPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.Objects;

/**
 * 设置 (MVP version). Nothing opens it: the settings screen in use is MySet1.
 */
public class MySetActivity extends BaseActivity<MySetPresenter> implements MySetContract.View {

    @BindView(R.id.my_set_edition)
    SuperTextView mEdition;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app-wide AppComponent and this view, and inject fills
        // mPresenter. exitLogin depends on this having run.
        DaggerMySetComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The returned layout id is set as content by the base class, which then binds the
        // @BindView and @OnClick members.
        return R.layout.activity_my_set_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.exit_login)
    void exitLogin() {
        // requireNonNull makes a missing presenter fail here with a NullPointerException rather
        // than later.
        Objects.requireNonNull(mPresenter).exitLogin();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        // A null message or intent throws at once instead of reaching ArmsUtils.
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
}
