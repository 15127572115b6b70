/*
 * Connects ChargeingActivity's layout views to its fields and click methods. The constructor looks
 * up each view by id under the given root and throws if a view is missing or of the wrong type. It
 * wires the end button to endChargeClick and both phone rows to telClick, keeping the clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and may be
 * called only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.view.LD_WaveView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class ChargeingActivity_ViewBinding implements Unbinder {
  private ChargeingActivity target;

  private View mChargeEndBtnView;

  private View feederOperatorTelView;

  private View customerTelView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ChargeingActivity_ViewBinding(ChargeingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeingActivity_ViewBinding(final ChargeingActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and each view is also kept in its own field for
    // unbind.
    View view;
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.waveViewCircle, "field 'chargeView'", LD_WaveView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.charging_billnumber, "field 'numberTv'", SuperTextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.charging_service_address, "field 'addressTv'", SuperTextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.charging_start_time, "field 'startTimeTv'", SuperTextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.charging_end_time, "field 'endTimeTv'", SuperTextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.charging_finish_dushu, "field 'finishTv'", SuperTextView.class);
    target.mVoltage = Utils.findRequiredViewAsType(source, R.id.charging_voltage, "field 'mVoltage'", SuperTextView.class);
    target.mElectric = Utils.findRequiredViewAsType(source, R.id.charging_electric_current, "field 'mElectric'", SuperTextView.class);
    target.mPower = Utils.findRequiredViewAsType(source, R.id.charging_electric_power, "field 'mPower'", SuperTextView.class);
    // The description string goes into the exception message when the view is absent.
    view = Utils.findRequiredView(source, R.id.btn_charging_end, "field 'mChargeEndBtn' and method 'endChargeClick'");
    target.mChargeEndBtn = Utils.castView(view, R.id.btn_charging_end, "field 'mChargeEndBtn'", Button.class);
    mChargeEndBtnView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap opens the confirm dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endChargeClick();
      }
    });
    // Both phone rows pass the clicked view, and telClick switches on its id to pick the number.
    view = Utils.findRequiredView(source, R.id.charging_feeder_operator_tel, "method 'telClick'");
    feederOperatorTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charging_customer_tel, "method 'telClick'");
    customerTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeingActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeView = null;
    target.numberTv = null;
    target.addressTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.finishTv = null;
    target.mVoltage = null;
    target.mElectric = null;
    target.mPower = null;
    target.mChargeEndBtn = null;

    // Removing the listeners stops the views from holding on to the activity through them.
    mChargeEndBtnView.setOnClickListener(null);
    mChargeEndBtnView = null;
    feederOperatorTelView.setOnClickListener(null);
    feederOperatorTelView = null;
    customerTelView.setOnClickListener(null);
    customerTelView = null;
  }
}
