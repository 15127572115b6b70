/*
 * Binds MemberActivity's view fields by id from a root view and attaches debounced click listeners
 * that call memberBuy and renewClick. unbind reverses both steps. Each findRequired call throws if
 * its id is absent from the layout.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View memberBuyView;

  private View renewView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.mRadiusImageView = Utils.findRequiredViewAsType(source, R.id.member_person_img, "field 'mRadiusImageView'", RadiusImageView.class);
    target.mPersonTv = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mPersonTv'", TextView.class);
    target.mPersonMemTv = Utils.findRequiredViewAsType(source, R.id.person_mem, "field 'mPersonMemTv'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.my_grade_ratingbar, "field 'rateBar'", RatingBar.class);
    target.mPackageAddTv = Utils.findRequiredViewAsType(source, R.id.member_buy_text, "field 'mPackageAddTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_buy_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.member_buy_package_explain_tv, "field 'mExplainTv'", TextView.class);
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.members_add_explain_layout, "field 'mTipLayout'", LinearLayout.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.member_buy_package_tip_tv, "field 'mTipTv'", TextView.class);
    // The buy layout is both a field and a click target, so it is looked up once and then cast. It
    // is kept in memberBuyView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.member_bug_layout, "field 'mXUILinearLayout' and method 'memberBuy'");
    target.mXUILinearLayout = Utils.castView(view, R.id.member_bug_layout, "field 'mXUILinearLayout'", XUILinearLayout.class);
    memberBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberBuy();
      }
    });
    target.mBuyTv = Utils.findRequiredViewAsType(source, R.id.member_bug_tv, "field 'mBuyTv'", TextView.class);
    // mViewLine is declared as a plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.member_bug_line, "field 'mViewLine'");
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.member_bug_price, "field 'mPriceTv'", TextView.class);
    // The renew button has no field and is bound only to route clicks to renewClick. The reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.members_add_renew, "method 'renewClick'");
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadiusImageView = null;
    target.mPersonTv = null;
    target.mPersonMemTv = null;
    target.rateBar = null;
    target.mPackageAddTv = null;
    target.mRecyclerView = null;
    target.mExplainTv = null;
    target.mTipLayout = null;
    target.mTipTv = null;
    target.mXUILinearLayout = null;
    target.mBuyTv = null;
    target.mViewLine = null;
    target.mPriceTv = null;

    // Removes both listeners so the views no longer hold a reference to the activity.
    memberBuyView.setOnClickListener(null);
    memberBuyView = null;
    renewView.setOnClickListener(null);
    renewView = null;
  }
}
