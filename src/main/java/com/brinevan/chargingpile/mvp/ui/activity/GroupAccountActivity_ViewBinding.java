/*
 * Fills GroupAccountActivity's title bar, list and refresh layout fields from a view tree, and
 * sets them back to null in unbind.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Binds the title bar, the account list and its refresh layout of GroupAccountActivity. Each
 * lookup throws if the id is absent or the view has another type.
 */
public class GroupAccountActivity_ViewBinding implements Unbinder {
  private GroupAccountActivity target;

  public GroupAccountActivity_ViewBinding(GroupAccountActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAccountActivity_ViewBinding(GroupAccountActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitle'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupAccountActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbound.
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
