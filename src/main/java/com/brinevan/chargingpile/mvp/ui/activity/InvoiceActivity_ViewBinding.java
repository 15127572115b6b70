/*
 * Wires InvoiceActivity to its layout. The title bar, refresh layout, list and total text become
 * fields, and the two buttons plus the invoice history view send clicks to target.next(View). The
 * two buttons are both fields and click targets, so each is looked up once, cast for the field and
 * kept for unbind. unbind clears all six fields and the three listeners, and may run only once.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Binds InvoiceActivity's views and sends its three click targets to next(View), which tells
 * them apart by id.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View buttonView;

  private View button2View;

  private View invoiceHistoryView;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitle'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up untyped first because the same view also gets a listener. castView then throws if
    // it is not a Button.
    view = Utils.findRequiredView(source, R.id.button, "field 'btn' and method 'next'");
    target.btn = Utils.castView(view, R.id.button, "field 'btn'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so next can tell button, button2 and invoice_history apart by
        // id.
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'btn2' and method 'next'");
    target.btn2 = Utils.castView(view, R.id.button2, "field 'btn2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'totalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_history, "method 'next'");
    invoiceHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // target is nulled below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.btn = null;
    target.btn2 = null;
    target.totalTv = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    buttonView.setOnClickListener(null);
    buttonView = null;
    button2View.setOnClickListener(null);
    button2View = null;
    invoiceHistoryView.setOnClickListener(null);
    invoiceHistoryView = null;
  }
}
