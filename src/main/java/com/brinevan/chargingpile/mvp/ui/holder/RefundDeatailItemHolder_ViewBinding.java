/*
 * Butter Knife binding for the refund row holder: the constructor finds the super_tv view in the
 * row and stores it in the holder's field, and unbind clears that field once.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class RefundDeatailItemHolder_ViewBinding implements Unbinder {
  private RefundDeatailItemHolder target;

  public RefundDeatailItemHolder_ViewBinding(RefundDeatailItemHolder target, View source) {
    this.target = target;

    target.mSuperText = Utils.findRequiredViewAsType(source, R.id.super_tv, "field 'mSuperText'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    RefundDeatailItemHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperText = null;
  }
}
