/*
 * Butter Knife-style binder for Login1. The constructor looks up each required view in the source
 * view, assigns the fields and attaches debouncing click listeners that call the activity's
 * handlers. It keeps the clickable views so unbind can remove their listeners. unbind clears the
 * activity's fields and listeners and works only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class Login1_ViewBinding implements Unbinder {
    private Login1 target;

    private View mSmsButtonView;
    private View mRegistTipView;
    private View mLoginButtonView;
    private View mLoginAccountView;
    private View mLoginWxView;

    /**
     * Without an explicit source, the activity window's decor view is searched, so every bound id
     * must exist in the activity layout.
     */
    public Login1_ViewBinding(Login1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public Login1_ViewBinding(final Login1 target, View source) {
        this.target = target;

        View view;
        target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
        target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
        // The view is looked up once and used twice: it is cast to a Button for the field and
        // given the click listener. The description string is used in the error if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsButton' and method 'getSmsCode'");
        target.mSmsButton = Utils.castView(view, R.id.code_btn, "field 'mSmsButton'", Button.class);
        mSmsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSmsCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_regist_protocol, "field 'mRegistTipTv' and method 'registProtocol'");
        target.mRegistTipTv = Utils.castView(view, R.id.tv_login_regist_protocol, "field 'mRegistTipTv'", TextView.class);
        mRegistTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mLoginButton' and method 'smsLogin'");
        target.mLoginButton = Utils.castView(view, R.id.btn_login_commit, "field 'mLoginButton'", Button.class);
        mLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smsLogin();
            }
        });
        // This view has no field, only a click method. Its reference is kept so unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_login_account, "method 'loginAccount'");
        mLoginAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'loginWx'");
        mLoginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWx();
            }
        });
    }

    @Override
    public void unbind() {
        Login1 target = this.target;
        // target is nulled just after this check, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds these views after unbinding.
        target.mTelEdt = null;
        target.mSmsEdt = null;
        target.mSmsButton = null;
        target.mRegistTipTv = null;
        target.mLoginButton = null;

        // Removing each listener breaks the view's link to the anonymous listener, which points
        // back to the activity.
        mSmsButtonView.setOnClickListener(null);
        mSmsButtonView = null;
        mRegistTipView.setOnClickListener(null);
        mRegistTipView = null;
        mLoginButtonView.setOnClickListener(null);
        mLoginButtonView = null;
        mLoginAccountView.setOnClickListener(null);
        mLoginAccountView = null;
        mLoginWxView.setOnClickListener(null);
        mLoginWxView = null;
    }
}
