/*
 * Finds the old address-search screen's views in a layout tree, stores each one in a field of the
 * activity, and wires two clickable views to the activity's addressSearchCancel and locationOrigin
 * methods. All binding happens in the constructor. unbind later nulls those fields, detaches both
 * click listeners and drops the target, so it may run only once. The two private view fields keep
 * the clickable views after the activity's own fields are cleared, so their listeners can still be
 * removed.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.brinevan.chargingpile.R;

public class AddressSearchActivityOld_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It becomes null in unbind, which is how a second unbind call is
     * detected.
     */
    private AddressSearchActivityOld target;

    /**
     * Binds against the window's decor view, so the activity must already have its content view
     * set, or the required lookups below fail.
     */
    public AddressSearchActivityOld_ViewBinding(AddressSearchActivityOld target) {
        this(target, target.getWindow().getDecorView());
    }


    /**
     * Each required lookup throws if the id is absent or the view has the wrong type, and the
     * quoted text only names the field in that error. Binding stops at the first failure, leaving
     * later fields unset.
     */
    public AddressSearchActivityOld_ViewBinding(AddressSearchActivityOld target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source,
                R.id.titlebar_layout, "field 'mTitleBar'", RelativeLayout.class);
        target.mTitleRight = Utils.findRequiredViewAsType(source,
                R.id.right_text, "field 'mTitleRight'", TextView.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source,
                R.id.text_edt, "field 'mSearchEdt'", EditText.class);
        // Fetched as a plain View first because the same view feeds both the field and the click
        // handler. castView then enforces the TextView type.
        View view = Utils.findRequiredView(source, R.id.address_search_cancel,
                "field 'mSearchCancel' and method 'addressSearchCancel'");
        target.mSearchCancel = Utils.castView(view, R.id.address_search_cancel,
                "field 'mSearchCancel'", TextView.class);
        // Kept here so unbind can still reach the view after target.mSearchCancel has been set to
        // null.
        view7f09008b = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls addressSearchCancel once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressSearchCancel();
            }
        });

        target.mAddressSearchLayout = Utils.findRequiredViewAsType(source,
                R.id.address_search_map, "field 'mAddressSearchLayout'", LinearLayout.class);
        target.mListPosition = Utils.findRequiredViewAsType(source,
                R.id.list, "field 'mListPosition'", ListView.class);
        target.lv_location_position = Utils.findRequiredViewAsType(source,
                R.id.lv_location_position, "field 'lv_location_position'", ListView.class);
        target.pb_location_load_bar = Utils.findRequiredViewAsType(source,
                R.id.pb_location_load_bar, "field 'pb_location_load_bar'", ProgressBar.class);
        // The local view variable is reused for the second clickable view. Its old value is
        // already saved in view7f09008b.
        view = Utils.findRequiredView(source,
                R.id.img_location_back_origin, "field 'img_location_back_origin' " +
                        "and method 'locationOrigin'");
        target.img_location_back_origin = Utils.castView(view,
                R.id.img_location_back_origin, "field 'img_location_back_origin'", ImageView.class);
        view7f09023c = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationOrigin();
            }
        });

        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'",
                MapView.class);
    }
    @Override
    public void unbind() {
        AddressSearchActivityOld target = this.target;
        // A null target means unbind already ran. Calling it twice is treated as an error rather
        // than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call trips the guard above.
        this.target = null;

        target.mTitleBar = null;
        target.mTitleRight = null;
        target.mSearchEdt = null;
        target.mSearchCancel = null;
        target.mAddressSearchLayout = null;
        target.mListPosition = null;
        target.lv_location_position = null;
        target.pb_location_load_bar = null;
        target.img_location_back_origin = null;
        target.bmapView = null;

        // The anonymous listeners capture target, so detaching them stops these views from keeping
        // the activity reachable.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
    }

    /**
     * Hold the two clickable views only between construction and unbind.
     */
    private View view7f09008b;
    private View view7f09023c;

}
