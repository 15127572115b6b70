/*
 * Binds the charge-appointment screen's text views, images and layout rows to fields of the
 * activity and routes nine clickable views to the activity's single click method. Each listener
 * passes the clicked view, so click must tell the sources apart by the view itself. Four of the
 * clickable views get no activity field and are kept only in the private fields at the bottom.
 * unbind nulls the fifteen activity fields and detaches all nine listeners, and a second call
 * throws.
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

public class AppointChargeActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is nulled in unbind to mark the bindings as cleared.
     */
    private AppointChargeActivity target;

    /**
     * Searches from the decor view, so the content view must be set before this runs.
     */
    public AppointChargeActivity_ViewBinding(AppointChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The ten display-only views come first. Any missing id or wrong type throws and stops binding
     * there.
     */
    public AppointChargeActivity_ViewBinding(AppointChargeActivity target, View source) {
        this.target = target;
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.charge_location, "field 'locationTv'", TextView.class);
        target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.time_apply_tv, "field 'applyTimeTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'timeTv'", TextView.class);
        target.carmsgTv = Utils.findRequiredViewAsType(source, R.id.charge_car_message, "field 'carmsgTv'", TextView.class);
        target.carelectTv = Utils.findRequiredViewAsType(source, R.id.charge_residual_electricity, "field 'carelectTv'", TextView.class);
        target.telTv = Utils.findRequiredViewAsType(source, R.id.charge_telphone, "field 'telTv'", TextView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.charge_address_remark, "field 'remarkTv'", TextView.class);
        target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.order_demand_pay_type_text, "field 'payTypeTv'", TextView.class);
        target.carIv = Utils.findRequiredViewAsType(source, R.id.charge_car_image, "field 'carIv'", ImageView.class);
        target.leftImg = Utils.findRequiredViewAsType(source, R.id.my_menu_left_back_img, "field 'leftImg'", ImageView.class);
        // Clickable views are fetched once as a View so the same instance feeds the typed field
        // and the listener.
        View view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'click'");
        target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
        view7f090276 = view;
        // Passes the clicked view through to click, where it separates this row from the other
        // eight sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'click'");
        target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", LinearLayout.class);
        view7f090277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'click'");
        target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", LinearLayout.class);
        view7f090278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The sub_charging view is stored as subCharge and typed as a LinearLayout.
        view = Utils.findRequiredView(source, R.id.sub_charging, "field 'subCharge' and method 'click'");
        target.subCharge = Utils.castView(view, R.id.sub_charging, "field 'subCharge'", LinearLayout.class);
        view7f09043c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Here the field name mPayTypeLayout differs from its id, order_demand_pay_type.
        view = Utils.findRequiredView(source, R.id.order_demand_pay_type, "field 'mPayTypeLayout' and method 'click'");
        target.mPayTypeLayout = Utils.castView(view, R.id.order_demand_pay_type, "field 'mPayTypeLayout'", LinearLayout.class);
        view7f090350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        // This view and the three after it only need a click handler. They are cached in a private
        // field for unbind but never stored on the activity.
        view = Utils.findRequiredView(source, R.id.order_demand_location, "method 'click'");
        view7f09034f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_demand_charge_time, "method 'click'");
        view7f09034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_demand_charge_tel, "method 'click'");
        view7f09034d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_demand_remark, "method 'click'");
        view7f090352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nine listeners and fifteen fields are cleared. The four click-only views have no activity
     * field to null.
     */
    @Override
    public void unbind() {
        AppointChargeActivity target = this.target;
        // Throws if unbind already ran. Nulling target just after makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTv = null;
        target.applyTimeTv = null;
        target.timeTv = null;
        target.carmsgTv = null;
        target.carelectTv = null;
        target.telTv = null;
        target.remarkTv = null;
        target.payTypeTv = null;
        target.carIv = null;
        target.leftImg = null;
        // The five clickable fields are nulled with the rest, yet their listeners stay reachable
        // through the cached views below.
        target.layout = null;
        target.layout2 = null;
        target.layout3 = null;
        target.subCharge = null;
        target.mPayTypeLayout = null;

        // Each cached view's listener captures target, so it is detached before the reference is
        // dropped.
        view7f090276.setOnClickListener(null);
        view7f090276 = null;
        view7f090277.setOnClickListener(null);
        view7f090277 = null;
        view7f090278.setOnClickListener(null);
        view7f090278 = null;
        view7f09043c.setOnClickListener(null);
        view7f09043c = null;
        view7f090350.setOnClickListener(null);
        view7f090350 = null;
        // The four click-only views are cleared the same way as the others.
        view7f09034f.setOnClickListener(null);
        view7f09034f = null;
        view7f09034e.setOnClickListener(null);
        view7f09034e = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f090352.setOnClickListener(null);
        view7f090352 = null;
    }

    /**
     * The nine clickable views in binding order, held from construction until unbind.
     */
    private View view7f090276;
    private View view7f090277;
    private View view7f090278;
    private View view7f09043c;
    private View view7f090350;
    private View view7f09034f;
    private View view7f09034e;
    private View view7f09034d;
    private View view7f090352;
}
