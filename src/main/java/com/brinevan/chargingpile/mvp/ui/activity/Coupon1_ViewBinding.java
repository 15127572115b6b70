/*
 * Binds the multiple status view of a Coupon1 activity by id, searching the window's decor view
 * when no root is given, and clears the field on unbind.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class Coupon1_ViewBinding implements Unbinder {
  private Coupon1 target;

  public Coupon1_ViewBinding(Coupon1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Coupon1_ViewBinding(Coupon1 target, View source) {
    this.target = target;

    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    Coupon1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than touch the activity again.
    this.target = null;

    target.mMultipleStatusView = null;
  }
}
