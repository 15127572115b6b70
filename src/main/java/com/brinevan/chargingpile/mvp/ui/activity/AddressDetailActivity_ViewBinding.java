/*
 * Binds AddressDetailActivity's views from a view tree and routes two buttons to its clicked
 * method. The constructor fills nine view fields and attaches debouncing click listeners to the
 * submit and select buttons. unbind reverses this by nulling those fields and detaching both
 * listeners. One binding instance supports exactly one unbind; a second call throws.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * AddressDetailActivity的ViewBinder
 */
public class AddressDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings have been cleared.
     */
    private AddressDetailActivity target;
    /**
     * Kept only so unbind can remove the listener set on this button.
     */
    private View submitButtonView;
    private View selectButtonView;

    public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be present
        // somewhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another class; the
        // quoted description names the field in that error.
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_detail_info_layout, "field 'mAddressLayout'", LinearLayout.class);
        target.mAddressNameText = Utils.findRequiredViewAsType(source, R.id.address_detail_info_name, "field 'mAddressNameText'", TextView.class);
        target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_detail_info, "field 'mAddressText'", TextView.class);
        target.mLabelTag = Utils.findRequiredViewAsType(source, R.id.label_select, "field 'mLabelTag'",  FlowTagLayout.class);
        target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'radioGroupSex'",  RadioGroup.class);
        target.radioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radioMan'",  RadioButton.class);
        target.radioWoman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radioWoman'",  RadioButton.class);
        target.mContactName = Utils.findRequiredViewAsType(source, R.id.address_detail_contact_name, "field 'mContactName'", ClearEditText.class);
        target.mContactNumber = Utils.findRequiredViewAsType(source, R.id.address_detail_contact_number, "field 'mContactNumber'", ClearEditText.class);

        view = Utils.findRequiredView(source, R.id.address_submit_button, "method 'clicked'");
        submitButtonView = view;
        // A debouncing listener drops further clicks until the pending one is released, so a quick
        // double tap does not call clicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons share this one handler, so clicked has to tell them apart by the
                // clicked view.
                target.clicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_select_button, "method 'clicked'");
        selectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddressDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the now-null button fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressLayout = null;
        target.mAddressNameText = null;
        target.mAddressText = null;
        target.mLabelTag = null;
        target.radioGroupSex = null;
        target.radioMan = null;
        target.radioWoman = null;
        target.mContactName = null;
        target.mContactNumber = null;

        // Removing the listeners drops the buttons' references to the activity held by the
        // anonymous listener classes.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        selectButtonView.setOnClickListener(null);
        selectButtonView = null;
    }
}
