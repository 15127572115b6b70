/*
 * Binds ChargeVipLockActivity's pile code row and routes both lock buttons to chargeClick. It
 * passes the clicked view so that method can tell enable from disable by id. Lookups throw if a
 * required id is missing from the source view, and the one-argument constructor searches the
 * window's decor view. unbind may run only once: it nulls the field, removes the two debounced
 * listeners and drops the held views, and a second call throws IllegalStateException.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class ChargeVipLockActivity_ViewBinding implements Unbinder {
  private ChargeVipLockActivity target;

  private View view7f0904f4;

  private View view7f0904f3;

  public ChargeVipLockActivity_ViewBinding(ChargeVipLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeVipLockActivity_ViewBinding(final ChargeVipLockActivity target, View source) {
    this.target = target;

    target.mPileCode = Utils.findRequiredViewAsType(source, R.id.charge_vip_lock_pile_code, "field 'mPileCode'", SuperTextView.class);
    // Only the listener needs this view, so it is kept just for unbind and has no matching field
    // on the activity.
    view7f0904f4 = Utils.findRequiredView(source, R.id.vip_charge_lock_enable_bt, "method 'chargeClick'");
    view7f0904f4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeClick(p0);
      }
    });


    view7f0904f3 = Utils.findRequiredView(source, R.id.vip_charge_lock_disable_bt, "method 'chargeClick'");
    view7f0904f3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeClick(p0);
      }
    });


  }

  @Override
  public void unbind() {
    ChargeVipLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPileCode = null;

    // Detaching the listeners releases the reference each one holds to the activity.
    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f0904f3.setOnClickListener(null);
    view7f0904f3 = null;
  }
}
