/*
 * Connects ResetPassworld1's six view fields to layout ids and sends clicks on the code and commit
 * buttons to getSmsCode and smsLogin through debouncing listeners. unbind nulls the fields and
 * removes both listeners, in the same pattern as the registration binder.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class ResetPassworld1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw IllegalStateException.
   */
  private ResetPassworld1 target;

  private View codeBtnView;

  private View submitButtonView;

  public ResetPassworld1_ViewBinding(ResetPassworld1 target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPassworld1_ViewBinding(final ResetPassworld1 target, View source) {
    this.target = target;

    View view;
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsButton' and method 'getSmsCode'");
    target.mSmsButton = Utils.castView(view, R.id.code_btn, "field 'mSmsButton'", Button.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.mPassEdt = Utils.findRequiredViewAsType(source, R.id.pass_edt, "field 'mPassEdt'", EditText.class);
    target.mSurePassEdt = Utils.findRequiredViewAsType(source, R.id.sure_pass_edt, "field 'mSurePassEdt'", EditText.class);
    // The commit button goes to smsLogin, which checks the form before it calls resetPass.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mSubmitButton' and method 'smsLogin'");
    target.mSubmitButton = Utils.castView(view, R.id.btn_commit, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPassworld1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdt = null;
    target.mSmsEdt = null;
    target.mSmsButton = null;
    target.mPassEdt = null;
    target.mSurePassEdt = null;
    target.mSubmitButton = null;

    // Both listeners refer to the activity, so they are detached before the view references are
    // dropped.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
