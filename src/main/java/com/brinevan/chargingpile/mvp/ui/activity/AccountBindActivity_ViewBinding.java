/*
 * Links AccountBindActivity's two input fields and two buttons to their layout ids. It sends
 * clicks on the code button to getSmsCode and clicks on the commit button to smsLogin. The two
 * clickable views are kept so unbind can remove their listeners after nulling the fields. unbind
 * may run only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  /**
   * Kept only so unbind can detach this button's click listener.
   */
  private View smsBtnView;

  private View commitBtnView;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
    this.target = target;

    View view;
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
    // findRequiredView throws if the id is absent; the description names both the field and the
    // method so that error points at them.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsBtn' and method 'getSmsCode'");
    target.mSmsBtn = Utils.castView(view, R.id.code_btn, "field 'mSmsBtn'", Button.class);
    smsBtnView = view;
    // A debouncing listener, so a burst of taps does not fire getSmsCode several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_commit_btn, "field 'mBindCommitBtn' and method 'smsLogin'");
    target.mBindCommitBtn = Utils.castView(view, R.id.bind_account_commit_btn, "field 'mBindCommitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.smsLogin();
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdt = null;
    target.mSmsEdt = null;
    target.mSmsBtn = null;
    target.mBindCommitBtn = null;

    // Detaching the listeners stops the views from keeping the listener objects, and through them
    // the activity, reachable.
    smsBtnView.setOnClickListener(null);
    smsBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
