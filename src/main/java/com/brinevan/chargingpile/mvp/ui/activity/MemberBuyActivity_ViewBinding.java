/*
 * Binds MemberBuyActivity's annotated fields to views in its layout and wires the buy bar's click
 * to memberBuy(). The constructor looks up each required view in the given root and assigns it to
 * the target, failing if a view is missing or has the wrong type. unbind() reverses this by
 * clearing every bound field and the click listener, and may run only once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class MemberBuyActivity_ViewBinding implements Unbinder {
  private MemberBuyActivity target;

  private View mMemberBugLayoutView;

  public MemberBuyActivity_ViewBinding(MemberBuyActivity target) {
    // With no root given, the lookup starts at the activity window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MemberBuyActivity_ViewBinding(MemberBuyActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitle'", TitleBar.class);
    target.mRadiusImageView = Utils.findRequiredViewAsType(source, R.id.member_person_img, "field 'mRadiusImageView'", RadiusImageView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mPersonTv = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mPersonTv'", TextView.class);
    target.mPersonMemTv = Utils.findRequiredViewAsType(source, R.id.person_mem, "field 'mPersonMemTv'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.my_grade_ratingbar, "field 'rateBar'", RatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_buy_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.member_buy_package_explain_tv, "field 'mExplainTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.member_buy_package_tip_tv, "field 'mTipTv'", TextView.class);
    // One lookup serves both the bound field and the click handler; the view is kept in
    // mMemberBugLayoutView so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.member_bug_layout, "field 'mXUILinearLayout' and method 'memberBuy'");
    target.mXUILinearLayout = Utils.castView(view, R.id.member_bug_layout, "field 'mXUILinearLayout'", XUILinearLayout.class);
    mMemberBugLayoutView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap opens the confirmation dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberBuy();
      }
    });
    target.mBuyTv = Utils.findRequiredViewAsType(source, R.id.member_bug_tv, "field 'mBuyTv'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.member_bug_line, "field 'mViewLine'");
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.member_bug_price, "field 'mPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberBuyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRadiusImageView = null;
    target.mMultipleStatusView = null;
    target.mPersonTv = null;
    target.mPersonMemTv = null;
    target.rateBar = null;
    target.mRecyclerView = null;
    target.mExplainTv = null;
    target.mTipTv = null;
    target.mXUILinearLayout = null;
    target.mBuyTv = null;
    target.mViewLine = null;
    target.mPriceTv = null;

    // The listener's anonymous class refers to the activity, so removing it drops that last
    // reference from the view.
    mMemberBugLayoutView.setOnClickListener(null);
    mMemberBugLayoutView = null;
  }
}
