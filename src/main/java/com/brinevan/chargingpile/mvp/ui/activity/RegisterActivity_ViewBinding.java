/*
 * Connects RegisterActivity's view fields to layout ids and sends clicks on four views to its
 * handler methods. unbind reverses all of it. The one-argument constructor searches the window's
 * decor view, and the two-argument form searches any root it is given. Each clickable view is kept
 * in its own field so that unbind can remove its listener.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw IllegalStateException.
   */
  private RegisterActivity target;

  private View codeBtnView;

  private View agreeButtonView;

  private View customProtocolView;

  private View registButtonView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message, for example field 'mTelEdt'.
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsButton' and method 'getSmsCode'");
    target.mSmsButton = Utils.castView(view, R.id.code_btn, "field 'mSmsButton'", Button.class);
    codeBtnView = view;
    // A DebouncingOnClickListener ignores clicks that follow too closely after a handled one, so a
    // rapid double tap runs getSmsCode once.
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
    // The city label and the invite field are bound without click listeners.
    target.mLocalCityTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mLocalCityTv'", TextView.class);
    target.mInvitateTelTv = Utils.findRequiredViewAsType(source, R.id.invitate_telphone_edt, "field 'mInvitateTelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'mRegist' and method 'registSubmit'");
    target.mRegist = Utils.castView(view, R.id.btn_regist, "field 'mRegist'", Button.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call fails the guard above.
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.mTelEdt = null;
    target.mSmsEdt = null;
    target.mSmsButton = null;
    target.mPassEdt = null;
    target.mSurePassEdt = null;
    target.mAgreeButton = null;
    target.mRegistTipTv = null;
    target.mLocalCityTv = null;
    target.mInvitateTelTv = null;
    target.mRegist = null;

    // Each listener's closure refers to the activity, so it is detached before the view reference
    // is dropped.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    customProtocolView.setOnClickListener(null);
    customProtocolView = null;
    registButtonView.setOnClickListener(null);
    registButtonView = null;
  }
}
