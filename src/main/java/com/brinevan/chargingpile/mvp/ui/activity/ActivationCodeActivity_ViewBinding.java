/*
 * Links ActivationCodeActivity's code field and submit button to their layout ids and sends submit
 * clicks to activation. The submit view is kept so unbind can remove its listener after nulling
 * both fields. unbind may run only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class ActivationCodeActivity_ViewBinding implements Unbinder {
  private ActivationCodeActivity target;

  private View activationSubmitView;

  public ActivationCodeActivity_ViewBinding(ActivationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivationCodeActivity_ViewBinding(ActivationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mActivationEt = Utils.findRequiredViewAsType(source, R.id.activation_code_edt, "field 'mActivationEt'", EditText.class);
    // Throws if the layout lacks the id; the message names the field and the click method.
    view = Utils.findRequiredView(source, R.id.activation_code_submit, "field 'mActivationBt' and method 'activation'");
    target.mActivationBt = Utils.castView(view, R.id.activation_code_submit, "field 'mActivationBt'", Button.class);
    activationSubmitView = view;
    // The debouncing listener filters rapid repeat taps, so one burst submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwards the clicked view to match activation's View parameter.
        target.activation(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ActivationCodeActivity target = this.target;
    // target is nulled on first use, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationEt = null;
    target.mActivationBt = null;

    // Removing the listener drops the button's reference to the listener and, through it, to the
    // activity.
    activationSubmitView.setOnClickListener(null);
    activationSubmitView = null;
  }
}
