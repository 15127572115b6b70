/*
 * Finds the address-search screen's views, including a title bar, search box, two lists, a
 * progress bar and a map view, and stores each one in a field of the activity. The cancel view is
 * wired to addressSearchCancel and the back-to-origin image to locationOrigin. The constructor
 * does all the binding. unbind clears every field, detaches both listeners and drops the target,
 * so it may be called only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AddressSearchActivity_ViewBinding implements Unbinder {

    /**
     * Activity under binding. It is set to null by unbind so a repeated call can be detected.
     */
    private AddressSearchActivity target;

    /**
     * Uses the decor view as the search root, so setContentView must have run before this
     * constructor.
     */
    public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    /**
     * Required lookups throw on a missing id or a wrong view type, and the quoted text only labels
     * the field in the error. Fields after the failing one stay unset.
     */
    public AddressSearchActivity_ViewBinding(AddressSearchActivity target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.titlebar, "field 'mTitle'", TitleBar.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source,
                R.id.text_edt, "field 'mSearchEdt'", EditText.class);
        // One lookup serves both the field and the listener. castView then checks that it is a
        // TextView.
        View view = Utils.findRequiredView(source, R.id.address_search_cancel,
                "field 'mSearchCancel' and method 'addressSearchCancel'");
        target.mSearchCancel = Utils.castView(view, R.id.address_search_cancel,
                "field 'mSearchCancel'", TextView.class);
        // Saved so unbind can detach the listener independently of target.mSearchCancel.
        view7f09008b = view;
        // Debounced, so repeated taps before the listener re-enables trigger addressSearchCancel
        // only once.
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
        // The lv_location_position list is stored in mLocationList here.
        target.mLocationList = Utils.findRequiredViewAsType(source,
                R.id.lv_location_position, "field 'mLocationList'", ListView.class);
        target.pb_location_load_bar = Utils.findRequiredViewAsType(source,
                R.id.pb_location_load_bar, "field 'pb_location_load_bar'", ProgressBar.class);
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
        AddressSearchActivity target = this.target;
        // A null target means the bindings were already cleared, and this throws instead of
        // silently returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSearchEdt = null;
        target.mSearchCancel = null;
        target.mAddressSearchLayout = null;
        target.mListPosition = null;
        target.mLocationList = null;
        target.pb_location_load_bar = null;
        target.img_location_back_origin = null;
        target.bmapView = null;

        // Removing the listeners drops their captured reference to the activity.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
    }

    /**
     * Cached clickable views, valid only from construction until unbind.
     */
    private View view7f09008b;
    private View view7f09023c;

}
