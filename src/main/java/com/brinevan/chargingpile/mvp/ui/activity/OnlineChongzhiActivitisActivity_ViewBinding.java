/*
 * Wires the activity's status view and pay button fields to views in the layout, routes button
 * clicks to onlinePay, and clears these links again in unbind.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class OnlineChongzhiActivitisActivity_ViewBinding implements Unbinder {
  private OnlineChongzhiActivitisActivity target;

  /**
   * Keeps the pay button so unbind can remove its click listener.
   */
  private View view7f0900dc;

  /**
   * Binds against the window's decor view, so the views are found anywhere in the activity's
   * layout.
   */
  public OnlineChongzhiActivitisActivity_ViewBinding(OnlineChongzhiActivitisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineChongzhiActivitisActivity_ViewBinding(final OnlineChongzhiActivitisActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_online_pay, "field 'mOnlinePay' and method 'onlinePay'");
    target.mOnlinePay = Utils.castView(view, R.id.btn_online_pay, "field 'mOnlinePay'", Button.class);
    view7f0900dc = view;
    // The debouncing listener drops taps that come too fast, so rapid taps do not open the pay
    // dialog several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlinePay();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineChongzhiActivitisActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultipleStatusView = null;
    target.mOnlinePay = null;

    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
  }
}
