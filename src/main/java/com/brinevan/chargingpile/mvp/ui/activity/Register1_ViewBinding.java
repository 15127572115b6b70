/*
 * Connects Register1's layout views to its fields and gives four of them click listeners that call
 * the matching handler methods. The one-argument constructor searches the activity's window decor
 * view. unbind clears every field and listener and may run only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class Register1_ViewBinding implements Unbinder {
  private Register1 target;

  private View codeBtnView;
  private View agreeButtonView;
  private View customProtocolView;
  private View registLayoutView;

  /**
   * Uses the decor view as the search root, so the activity's layout must already be set.
   */
  public Register1_ViewBinding(Register1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Register1_ViewBinding(final Register1 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of another type; the quoted text names the field in that
    // error.
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
    // Clickable views are looked up once, cast for the field, and kept privately so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsButton' and method 'getSmsCode'");
    target.mSmsButton = Utils.castView(view, R.id.code_btn, "field 'mSmsButton'", Button.class);
    codeBtnView = view;
    // The debouncing listener drops a click arriving right after another, so fast double taps do
    // not call getSmsCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.mPassEdt = Utils.findRequiredViewAsType(source, R.id.pass_edt, "field 'mPassEdt'", EditText.class);
    target.mSurePassEdt = Utils.findRequiredViewAsType(source, R.id.sure_pass_edt, "field 'mSurePassEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_agree, "field 'mAgreeButton' and method 'customerAggre'");
    target.mAgreeButton = Utils.castView(view, R.id.button_agree, "field 'mAgreeButton'", Button.class);
    agreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerAggre();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_protocol, "field 'mRegistTipTv' and method 'registProtocol'");
    target.mRegistTipTv = Utils.castView(view, R.id.custom_protocol, "field 'mRegistTipTv'", TextView.class);
    customProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registProtocol();
      }
    });
    target.mLocalCityTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mLocalCityTv'", TextView.class);
    target.mInvitateTelTv = Utils.findRequiredViewAsType(source, R.id.invitate_telphone_edt, "field 'mInvitateTelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_regist, "field 'mRegistLayout' and method 'registSubmit'");
    target.mRegistLayout = Utils.castView(view, R.id.layout_regist, "field 'mRegistLayout'", LinearLayout.class);
    registLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    Register1 target = this.target;
    // The target is cleared first, so a second call finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdt = null;
    target.mSmsEdt = null;
    target.mSmsButton = null;
    target.mPassEdt = null;
    target.mSurePassEdt = null;
    target.mAgreeButton = null;
    target.mRegistTipTv = null;
    target.mLocalCityTv = null;
    target.mInvitateTelTv = null;
    target.mRegistLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    customProtocolView.setOnClickListener(null);
    customProtocolView = null;
    registLayoutView.setOnClickListener(null);
    registLayoutView = null;
  }
}
