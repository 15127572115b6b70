/*
 * Connects ModifyPasswordActivity to its layout. It finds each view by id, stores it in the
 * activity's field, and attaches click listeners that call getSmsCode and smsLogin. unbind undoes
 * this by clearing the fields and detaching both listeners, and it can run only once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding has already been cleared.
   */
  private ModifyPasswordActivity target;

  /**
   * Kept so unbind can detach the code button's listener.
   */
  private View view7f09015f;

  private View view7f0900d7;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the quoted
    // text names the field in that error.
    target.mTelEdt = Utils.findRequiredViewAsType(source, R.id.telphone_edt, "field 'mTelEdt'", EditText.class);
    target.mSmsEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mSmsEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'mSmsButton' and method 'getSmsCode'");
    target.mSmsButton = Utils.castView(view, R.id.code_btn, "field 'mSmsButton'", Button.class);
    view7f09015f = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.mPassEdt = Utils.findRequiredViewAsType(source, R.id.pass_edt, "field 'mPassEdt'", EditText.class);
    target.mNewPassEdt = Utils.findRequiredViewAsType(source, R.id.new_pass_edt, "field 'mNewPassEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mSubmitButton' and method 'smsLogin'");
    target.mSubmitButton = Utils.castView(view, R.id.btn_commit, "field 'mSubmitButton'", Button.class);
    view7f0900d7 = view;
    // Debounced the same way, so a double tap on submit does not post two password changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call to unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEdt = null;
    target.mSmsEdt = null;
    target.mSmsButton = null;
    target.mPassEdt = null;
    target.mNewPassEdt = null;
    target.mSubmitButton = null;

    // Detaching the listeners means they no longer call into the activity after unbinding.
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
  }
}
