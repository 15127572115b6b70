/*
 * Looks up the activity's list, total text and buy button by view ID, and forwards the button's
 * clicks to memberBuy. The constructor throws if a required view is missing or has the wrong type.
 * unbind clears every reference and may run only once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class MemberBuyOldActivity_ViewBinding implements Unbinder {
  private MemberBuyOldActivity target;

  /**
   * The button is kept here so unbind can remove its click listener.
   */
  private View view7f090259;

  public MemberBuyOldActivity_ViewBinding(MemberBuyOldActivity target) {
    // With no source view given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberBuyOldActivity_ViewBinding(final MemberBuyOldActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_buy_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMemberBuyTv = Utils.findRequiredViewAsType(source, R.id.member_bug_tv, "field 'mMemberBuyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_bug_btn, "field 'mMemberBuyBtn' and method 'memberBuy'");
    target.mMemberBuyBtn = Utils.castView(view, R.id.member_bug_btn, "field 'mMemberBuyBtn'", Button.class);
    view7f090259 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap calls memberBuy only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberBuy();
      }
    });
  }

  @Override
  public void unbind() {
    MemberBuyOldActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMemberBuyTv = null;
    target.mMemberBuyBtn = null;

    view7f090259.setOnClickListener(null);
    view7f090259 = null;
  }
}
