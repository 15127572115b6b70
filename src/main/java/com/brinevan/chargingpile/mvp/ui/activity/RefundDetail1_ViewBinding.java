package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the refresh layout and the refund list of RefundDetail1. Each lookup throws if the id is
 * absent or the view has another type.
 */
public class RefundDetail1_ViewBinding implements Unbinder {
  private RefundDetail1 target;

  public RefundDetail1_ViewBinding(RefundDetail1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetail1_ViewBinding(RefundDetail1 target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundDetail1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
