/*
 * Connects the holder's view fields and click handler to the row layout. The constructor looks up
 * each id under source, casts it to the field's type, stores it on the target, and wires the
 * card_view click to itemClick. unbind reverses this once by nulling the fields and removing the
 * click listener.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class GroupAccountRecycleItemHolder_ViewBinding implements Unbinder {
  private GroupAccountRecycleItemHolder target;

  private View cardView;

  public GroupAccountRecycleItemHolder_ViewBinding(GroupAccountRecycleItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view_layout, "field 'mCardView'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.group_account_adapter_image, "field 'mImageView'", RadiusImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.group_account_adapter_status, "field 'mStatus'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.group_account_adapter_account, "field 'mAccount'", SuperTextView.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.group_account_adapter_nick, "field 'mNick'", SuperTextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.group_account_adapter_type, "field 'mType'", SuperTextView.class);
    // card_view is a separate id from card_view_layout. This view is kept in cardView so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'itemClick'");
    cardView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // reaches itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupAccountRecycleItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mImageView = null;
    target.mStatus = null;
    target.mAccount = null;
    target.mNick = null;
    target.mType = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
