/*
 * Binds the views of AddGroupAccountActivity's layout to its fields and routes two click targets
 * to its clickById method. The constructor looks up each required view by id and casts it, failing
 * if any is absent. unbind clears those fields and detaches both click listeners, and can run only
 * once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class AddGroupAccountActivity_ViewBinding implements Unbinder {
  private AddGroupAccountActivity target;

  private View view7f090205;

  private View view7f090204;

  public AddGroupAccountActivity_ViewBinding(AddGroupAccountActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupAccountActivity_ViewBinding(final AddGroupAccountActivity target, View source) {
    this.target = target;

    View view;
    target.groupAccountSearch = Utils.findRequiredViewAsType(source, R.id.text_edt, "field 'groupAccountSearch'", EditText.class);
    target.addGroupAccountForm = Utils.findRequiredViewAsType(source, R.id.add_group_account_form, "field 'addGroupAccountForm'", LinearLayout.class);
    target.addGroupAccountImage = Utils.findRequiredViewAsType(source, R.id.add_group_account_pic_lay, "field 'addGroupAccountImage'", LinearLayout.class);
    target.accountIv = Utils.findRequiredViewAsType(source, R.id.add_group_account_pic, "field 'accountIv'", ImageView.class);
    target.addAccountText = Utils.findRequiredViewAsType(source, R.id.add_group_account_account, "field 'addAccountText'", TextView.class);
    target.addDroupAccountNick = Utils.findRequiredViewAsType(source, R.id.add_group_account_nick, "field 'addDroupAccountNick'", TextView.class);
    // The submit view is both stored on the activity and wired for clicks, so it is fetched
    // untyped first and cast afterwards, keeping the plain View for the listener and for later
    // unbinding.
    view = Utils.findRequiredView(source, R.id.group_account_submit, "field 'addGroupAccountSubmit' and method 'clickById'");
    target.addGroupAccountSubmit = Utils.castView(view, R.id.group_account_submit, "field 'addGroupAccountSubmit'", LinearLayout.class);
    view7f090205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
    // The search button is only wired for clicks and is not kept on the activity; view7f090204
    // remembers it so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.group_account_search, "method 'clickById'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupAccountActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAccountSearch = null;
    target.addGroupAccountForm = null;
    target.addGroupAccountImage = null;
    target.accountIv = null;
    target.addAccountText = null;
    target.addDroupAccountNick = null;
    target.addGroupAccountSubmit = null;

    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
