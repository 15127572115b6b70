/*
 * Connects InvitationActivity's fields and click handling to its layout. Two TextView fields are
 * looked up by id. Three views get listeners that call target.onClick with the clicked view. Those
 * three views are kept in fields so unbind can remove their listeners and release them along with
 * the text fields, and unbind may run only once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

/**
 * Binds the two count texts of InvitationActivity and sends its three click targets to
 * onClick(View), which tells them apart by id.
 */
public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View inviteFriendsView;

  private View recommendSkipView;

  private View shareRulesView;

  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    target.accountEnd = Utils.findRequiredViewAsType(source, R.id.end_cz_account, "field 'accountEnd'", TextView.class);
    target.accountNot = Utils.findRequiredViewAsType(source, R.id.not_cz_account, "field 'accountNot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friends, "method 'onClick'");
    inviteFriendsView = view;
    // The debouncing listener forwards a tap to doClick and then ignores further taps until a
    // posted task re-enables clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_skip, "method 'onClick'");
    recommendSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rules_tv, "method 'onClick'");
    shareRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEnd = null;
    target.accountNot = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity.
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    recommendSkipView.setOnClickListener(null);
    recommendSkipView = null;
    shareRulesView.setOnClickListener(null);
    shareRulesView = null;
  }
}
