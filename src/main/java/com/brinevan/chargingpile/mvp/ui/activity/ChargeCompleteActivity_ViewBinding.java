/*
 * Connects a ChargeCompleteActivity to the views of its layout and wires three of those views to
 * its click handlers, using ButterKnife's lookup helpers. The two-argument constructor looks up
 * each view by id inside the source view and stores it in the activity's matching field. It also
 * attaches debounced click listeners that call feeShow, orderPay and evaluate. The one-argument
 * form uses the activity window's decor view as the source. unbind reverses this once: it nulls
 * every field on the activity, detaches the three listeners and drops its own references.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class ChargeCompleteActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, which is how a second
     * unbind call is detected.
     */
    private ChargeCompleteActivity target;

    /**
     * Kept so unbind can remove the click listener from the total-amount view. The next two fields
     * do the same for the payment and evaluate views.
     */
    private View view7f090127;

    /**
     * The payment button view, held only so unbind can detach its listener.
     */
    private View view7f0900dd;

    /**
     * The evaluate button view, held only so unbind can detach its listener.
     */
    private View view7f0900e0;

    public ChargeCompleteActivity_ViewBinding(ChargeCompleteActivity target) {
        // Searching the decor view covers the whole window, so this constructor works only after
        // the activity has set its content view; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ChargeCompleteActivity_ViewBinding(final ChargeCompleteActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent from
        // source or the view has another type, and the message names the quoted field. A layout
        // missing any of these ids therefore fails the whole binding here.
        target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.charge_order_no, "field 'mOrderNo'", SuperTextView.class);
        target.mPileNo = Utils.findRequiredViewAsType(source, R.id.charge_pile_no, "field 'mPileNo'", SuperTextView.class);
        target.mOperatorNo = Utils.findRequiredViewAsType(source, R.id.feeder_operator_no, "field 'mOperatorNo'", SuperTextView.class);
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.charge_car_no, "field 'mCarNo'", SuperTextView.class);
        target.mTelphone = Utils.findRequiredViewAsType(source, R.id.charge_telphone, "field 'mTelphone'", SuperTextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.charge_address, "field 'mAddress'", SuperTextView.class);
        target.mAddressRemark = Utils.findRequiredViewAsType(source, R.id.charge_address_remark, "field 'mAddressRemark'", SuperTextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.charge_start_time, "field 'mStartTime'", SuperTextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.charge_end_time, "field 'mEndTime'", SuperTextView.class);
        target.mElectricAll = Utils.findRequiredViewAsType(source, R.id.charging_all_electric, "field 'mElectricAll'", SuperTextView.class);
        // A view that also has a click handler is first found untyped. That one View can then be
        // cast into the field and also receive the listener.
        view7f090127 = Utils.findRequiredView(source, R.id.charging_all_account, "field 'mAmountAll' and method 'feeShow'");
        target.mAmountAll = Utils.castView(view7f090127, R.id.charging_all_account, "field 'mAmountAll'", SuperTextView.class);
        // DebouncingOnClickListener ignores taps that arrive before its posted re-enable runs, so
        // a fast double tap calls feeShow only once. Taps on the other debounced views are ignored
        // during that window too.
        view7f090127.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feeShow();
            }
        });


        target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.hiddenLayout, "field 'mAccountLayout'", LinearLayout.class);
        target.mChargingFee = Utils.findRequiredViewAsType(source, R.id.charging_fee, "field 'mChargingFee'", SuperTextView.class);
        target.mDistributionFee = Utils.findRequiredViewAsType(source, R.id.charging_distribution_fee, "field 'mDistributionFee'", SuperTextView.class);
        target.mNightFee = Utils.findRequiredViewAsType(source, R.id.charging_night_service_fee, "field 'mNightFee'", SuperTextView.class);
        target.mWinterFee = Utils.findRequiredViewAsType(source, R.id.charging_winter_pile_insulation_fee, "field 'mWinterFee'", SuperTextView.class);
        target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount_money, "field 'mDiscount'", SuperTextView.class);
        target.mDiscountPlatform = Utils.findRequiredViewAsType(source, R.id.discount_platform, "field 'mDiscountPlatform'", SuperTextView.class);
        target.mAmountPay = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'mAmountPay'", SuperTextView.class);
        target.mCouponType = Utils.findRequiredViewAsType(source, R.id.ll_coupon_type, "field 'mCouponType'", SuperTextView.class);
        target.mAmountBase = Utils.findRequiredViewAsType(source, R.id.ll_baseExtraAmount_type, "field 'mAmountBase'", SuperTextView.class);
        target.mCarImage = Utils.findRequiredViewAsType(source, R.id.charge_car_image, "field 'mCarImage'", ImageView.class);
        target.mCarImage2 = Utils.findRequiredViewAsType(source, R.id.charge_car2_image, "field 'mCarImage2'", ImageView.class);
        // The payment button is typed as a LinearLayout, so the layout must declare it as one or
        // castView throws.
        view7f0900dd = Utils.findRequiredView(source, R.id.btn_payment, "field 'mPayBtn' and method 'orderPay'");
        target.mPayBtn = Utils.castView(view7f0900dd, R.id.btn_payment, "field 'mPayBtn'", LinearLayout.class);
        view7f0900dd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orderPay();
            }
        });


        // The view with id button is the evaluate control, and its click calls evaluate on the
        // activity.
        view7f0900e0 = Utils.findRequiredView(source, R.id.button, "field 'mEvaluate' and method 'evaluate'");
        target.mEvaluate = Utils.castView(view7f0900e0, R.id.button, "field 'mEvaluate'", TextView.class);
        view7f0900e0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.evaluate();
            }
        });


        target.operatePicture = Utils.findRequiredViewAsType(source, R.id.operatePicture, "field 'operatePicture'", LinearLayout.class);
        target.mChargeRecycleView = Utils.findRequiredViewAsType(source, R.id.image_charge_recycle, "field 'mChargeRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChargeCompleteActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from holding its views after unbinding. Any
        // later use of these fields sees null.
        target.mOrderNo = null;
        target.mPileNo = null;
        target.mOperatorNo = null;
        target.mCarNo = null;
        target.mTelphone = null;
        target.mAddress = null;
        target.mAddressRemark = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mElectricAll = null;
        target.mAmountAll = null;
        target.mAccountLayout = null;
        target.mChargingFee = null;
        target.mDistributionFee = null;
        target.mNightFee = null;
        target.mWinterFee = null;
        target.mDiscount = null;
        target.mDiscountPlatform = null;
        target.mAmountPay = null;
        target.mCouponType = null;
        target.mAmountBase = null;
        target.mCarImage = null;
        target.mCarImage2 = null;
        target.mPayBtn = null;
        target.mEvaluate = null;
        target.operatePicture = null;
        target.mChargeRecycleView = null;

        // Removing each listener breaks the reference its anonymous class holds to the activity.
        // The view fields are then nulled so the binding keeps no views either.
        view7f090127.setOnClickListener(null);
        view7f090127 = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f0900e0.setOnClickListener(null);
        view7f0900e0 = null;
    }
}
