/*
 * Connects the login activity's five view fields and three click handlers to the inflated layout,
 * and undoes those links on request. The one-argument constructor searches the window's decor
 * view. Each clicked view is held in its own field so that unbind() can remove its listener later.
 * unbind() may run only once; a second call throws.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity target;

  private View view7f0900da;

  private View view7f0904b8;

  private View view7f0904b7;

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time with the quoted field name if the id is missing or the
    // view has a different type.
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mPassEdt = Utils.findRequiredViewAsType(source, R.id.pass_edt, "field 'mPassEdt'", EditText.class);
    target.mIpLayout = Utils.findRequiredViewAsType(source, R.id.ip_layout, "field 'mIpLayout'", LinearLayout.class);
    target.mIpEdt = Utils.findRequiredViewAsType(source, R.id.ip_edt, "field 'mIpEdt'", EditText.class);
    // One lookup serves both the login button field and its click handler, and the description
    // names both for error messages.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = Utils.castView(view, R.id.btn_login_commit, "field 'mLoginButton'", Button.class);
    view7f0900da = view;
    // A debouncing listener drops a second click that arrives while the first is still being
    // handled, so a double tap cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_regist, "method 'register'");
    view7f0904b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'resetPass'");
    view7f0904b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPass();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // A null target means unbind() already ran; the state is cleared before the fields so that a
    // repeat call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdt = null;
    target.mPassEdt = null;
    target.mIpLayout = null;
    target.mIpEdt = null;
    target.mLoginButton = null;

    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0904b8.setOnClickListener(null);
    view7f0904b8 = null;
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
  }
}
