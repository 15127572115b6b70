/*
 * Looks up the layout, present price, original price and package name views under the item view
 * and stores them on MembersAddItemHolder with their declared types; unbind nulls all four. It
 * uses the same view ids as the membership purchase binding, so both holders read the same id set.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MembersAddItemHolder_ViewBinding implements Unbinder {
  private MembersAddItemHolder target;

  public MembersAddItemHolder_ViewBinding(MembersAddItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another type, so a layout missing any of the
    // four fails at binding time.
    target.mXUILinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_for_member_package, "field 'mXUILinearLayout'", XUILinearLayout.class);
    target.mPresentPrice = Utils.findRequiredViewAsType(source, R.id.member_buy_present_price, "field 'mPresentPrice'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.member_buy_original_price, "field 'mOriginalPrice'", TextView.class);
    target.mPackageName = Utils.findRequiredViewAsType(source, R.id.member_buy_package_name, "field 'mPackageName'", TextView.class);
  }

  @Override
  public void unbind() {
    MembersAddItemHolder target = this.target;
    // A second call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXUILinearLayout = null;
    target.mPresentPrice = null;
    target.mOriginalPrice = null;
    target.mPackageName = null;
  }
}
