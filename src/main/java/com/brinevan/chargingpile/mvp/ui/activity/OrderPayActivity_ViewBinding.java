/*
 * Binds OrderPayActivity's views and click handlers with ButterKnife. The two-argument constructor
 * looks up each required view by id under a root view, casts it and assigns it to a field of the
 * target. It then gives four buttons debounced click listeners that forward to the target's
 * payAnother, paySure, payCancel and qrcodeShare methods. unbind undoes all of this: it clears
 * every field and listener and can succeed only once per instance.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; unbind sets it back to null, and that null is how a
   * repeated unbind call is detected.
   */
  private OrderPayActivity target;

  /**
   * These four fields keep the buttons that received click listeners, so unbind can detach those
   * listeners without looking the views up again.
   */
  private View view2131755431;

  private View view2131755618;

  private View view2131755619;

  private View view2131755616;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window. The content view must already be set when this runs, or the required
   * lookups will not find their views.
   */
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent under source or the view has a
   * different type, and the quoted text names the field in that error. A layout that lacks any one
   * of these ids therefore stops binding at that line.
   */
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    // Reused for each of the four buttons in turn; each button is copied into its own field right
    // after lookup.
    View view;
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.zhifu_order_no, "field 'mOrderNoTv'", TextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.zhifu_detail, "field 'mDetail'", LinearLayout.class);
    target.mFeeTitleTv = Utils.findRequiredViewAsType(source, R.id.free_title_tv, "field 'mFeeTitleTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.account_total, "field 'mTotalTv'", SuperTextView.class);
    target.mElectricTv = Utils.findRequiredViewAsType(source, R.id.charging_electric, "field 'mElectricTv'", SuperTextView.class);
    target.mDispatchingTv = Utils.findRequiredViewAsType(source, R.id.charging_service_dispatching, "field 'mDispatchingTv'", SuperTextView.class);
    target.mNightTv = Utils.findRequiredViewAsType(source, R.id.charging_service_night, "field 'mNightTv'", SuperTextView.class);
    target.mWinterTv = Utils.findRequiredViewAsType(source, R.id.charging_service_winter, "field 'mWinterTv'", SuperTextView.class);
    target.mMemDiscounts = Utils.findRequiredViewAsType(source, R.id.zhifu_mem_discounts, "field 'mMemDiscounts'", LinearLayout.class);
    target.mElectricMemTv = Utils.findRequiredViewAsType(source, R.id.charging_electric_mem, "field 'mElectricMemTv'", SuperTextView.class);
    target.mDispatchingMemTv = Utils.findRequiredViewAsType(source, R.id.charging_service_dispatching_mem, "field 'mDispatchingMemTv'", SuperTextView.class);
    target.mNightMemTv = Utils.findRequiredViewAsType(source, R.id.charging_service_night_mem, "field 'mNightMemTv'", SuperTextView.class);
    target.mWinterMemTv = Utils.findRequiredViewAsType(source, R.id.charging_service_winter_mem, "field 'mWinterMemTv'", SuperTextView.class);
    target.mCouponChoose = Utils.findRequiredViewAsType(source, R.id.zhifu_coupon_choose, "field 'mCouponChoose'", LinearLayout.class);
    target.mChooseCouponTv = Utils.findRequiredViewAsType(source, R.id.charging_choose_coupon, "field 'mChooseCouponTv'", SuperTextView.class);
    target.mCouponDiscountsLayout = Utils.findRequiredViewAsType(source, R.id.zhifu_coupon_discounts, "field 'mCouponDiscountsLayout'", LinearLayout.class);
    target.mElectricCouponTv = Utils.findRequiredViewAsType(source, R.id.charging_electric_coupon, "field 'mElectricCouponTv'", SuperTextView.class);
    target.mDispatchingCouponTv = Utils.findRequiredViewAsType(source, R.id.charging_service_dispatching_coupon, "field 'mDispatchingCouponTv'", SuperTextView.class);
    target.mNightCouponTv = Utils.findRequiredViewAsType(source, R.id.charging_service_night_coupon, "field 'mNightCouponTv'", SuperTextView.class);
    target.mWinterCouponTv = Utils.findRequiredViewAsType(source, R.id.charging_service_winter_coupon, "field 'mWinterCouponTv'", SuperTextView.class);
    target.mMemBaseTv = Utils.findRequiredViewAsType(source, R.id.mem_base_amount, "field 'mMemBaseTv'", SuperTextView.class);
    target.mPlatformLay = Utils.findRequiredViewAsType(source, R.id.zhifu_platform_discounts, "field 'mPlatformLay'", LinearLayout.class);
    target.mPlatFormDiscount = Utils.findRequiredViewAsType(source, R.id.platform_discounts, "field 'mPlatFormDiscount'", SuperTextView.class);
    target.mQrcodeLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_laout, "field 'mQrcodeLayout'", LinearLayout.class);
    target.mQrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQrcodeImage'", ImageView.class);
    target.mQrcodeDateValidity = Utils.findRequiredViewAsType(source, R.id.data_validity, "field 'mQrcodeDateValidity'", TextView.class);
    target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.pay_operation_layout, "field 'mBottomBtn'", LinearLayout.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_text, "field 'mPayAmountTv'", TextView.class);
    target.mDiscountsTv = Utils.findRequiredViewAsType(source, R.id.pay_discounts_text, "field 'mDiscountsTv'", TextView.class);
    target.mPayAnotherLayout = Utils.findRequiredViewAsType(source, R.id.pay_another_layout, "field 'mPayAnotherLayout'", LinearLayout.class);
    target.mPaySureLayout = Utils.findRequiredViewAsType(source, R.id.pay_sure_layout, "field 'mPaySureLayout'", LinearLayout.class);
    target.mCancelPayLayout = Utils.findRequiredViewAsType(source, R.id.cancel_pay_layout, "field 'mCancelPayLayout'", LinearLayout.class);
    target.mQrcodeShareLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_share_layout, "field 'mQrcodeShareLayout'", LinearLayout.class);
    // The buttons are looked up as plain View with no cast, because the only thing done with them
    // is setting a click listener.
    view = Utils.findRequiredView(source, R.id.pay_another_button, "method 'payAnother'");
    view2131755431 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // payAnother once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on; target.payAnother() takes no arguments.
        target.payAnother();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_sure_button, "method 'paySure'");
    view2131755618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards a debounced click on the pay-sure button to target.paySure().
        target.paySure();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_pay_button, "method 'payCancel'");
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click on the cancel button calls payCancel, which is a different name from the button
        // id.
        target.payCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_share_button, "method 'qrcodeShare'");
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards a debounced click on the QR-code share button to target.qrcodeShare().
        target.qrcodeShare();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled through that local afterwards.
    OrderPayActivity target = this.target;
    // A second unbind call finds the field already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its references to the bound views.
    target.mOrderNoTv = null;
    target.mMultipleStatusView = null;
    target.mRefreshLayout = null;
    target.mDetail = null;
    target.mFeeTitleTv = null;
    target.mTotalTv = null;
    target.mElectricTv = null;
    target.mDispatchingTv = null;
    target.mNightTv = null;
    target.mWinterTv = null;
    target.mMemDiscounts = null;
    target.mElectricMemTv = null;
    target.mDispatchingMemTv = null;
    target.mNightMemTv = null;
    target.mWinterMemTv = null;
    target.mCouponChoose = null;
    target.mChooseCouponTv = null;
    target.mCouponDiscountsLayout = null;
    target.mElectricCouponTv = null;
    target.mDispatchingCouponTv = null;
    target.mNightCouponTv = null;
    target.mWinterCouponTv = null;
    target.mMemBaseTv = null;
    target.mPlatformLay = null;
    target.mPlatFormDiscount = null;
    target.mQrcodeLayout = null;
    target.mQrcodeImage = null;
    target.mQrcodeDateValidity = null;
    target.mBottomBtn = null;
    target.mPayAmountTv = null;
    target.mDiscountsTv = null;
    target.mPayAnotherLayout = null;
    target.mPaySureLayout = null;
    target.mCancelPayLayout = null;
    target.mQrcodeShareLayout = null;

    // Removing each listener drops the anonymous class, which captures target, from the button.
    // Each button field is then nulled.
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755618.setOnClickListener(null);
    view2131755618 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
  }
}
