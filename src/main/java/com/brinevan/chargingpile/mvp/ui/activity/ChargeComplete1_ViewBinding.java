/*
 * Assigns the three base-extra-amount views of ChargeComplete1 from a view tree, and clears them
 * again in unbind. When no source is given, the window's decor view is used. Each lookup is
 * required and typed, so a missing id or a wrong view class fails at bind time and names the
 * field.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class ChargeComplete1_ViewBinding implements Unbinder {
  private ChargeComplete1 target;

  public ChargeComplete1_ViewBinding(ChargeComplete1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeComplete1_ViewBinding(ChargeComplete1 target, View source) {
    this.target = target;

    target.mBaseExtraAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_baseExtraAmount_type, "field 'mBaseExtraAmountLayout'", LinearLayout.class);
    target.mBaseExtraAmountType = Utils.findRequiredViewAsType(source, R.id.baseExtraAmount_type, "field 'mBaseExtraAmountType'", TextView.class);
    target.mBaseExtraAmountValue = Utils.findRequiredViewAsType(source, R.id.baseExtraAmount_value, "field 'mBaseExtraAmountValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeComplete1 target = this.target;
    // target is nulled after the first unbind, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseExtraAmountLayout = null;
    target.mBaseExtraAmountType = null;
    target.mBaseExtraAmountValue = null;
  }
}
