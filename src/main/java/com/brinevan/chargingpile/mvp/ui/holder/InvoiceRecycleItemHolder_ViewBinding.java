/*
 * Binds the invoice row's button, time and fee text views to the holder by id, and routes button
 * taps through a debouncing listener to imgClick. unbind clears the three fields, removes the
 * click listener, and throws if the binding was already cleared.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class InvoiceRecycleItemHolder_ViewBinding implements Unbinder {
  private InvoiceRecycleItemHolder target;

  private View buttonView;

  public InvoiceRecycleItemHolder_ViewBinding(InvoiceRecycleItemHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler: the view is found once, cast to
    // ImageButton for mImageButton, and kept in buttonView for unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'mImageButton' and method 'imgClick'");
    target.mImageButton = Utils.castView(view, R.id.button, "field 'mImageButton'", ImageButton.class);
    buttonView = view;
    // Rapid repeat taps are dropped by DebouncingOnClickListener, so a double tap reaches imgClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgClick();
      }
    });
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTimeText'", TextView.class);
    target.mFeeText = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mFeeText'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceRecycleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageButton = null;
    target.mTimeText = null;
    target.mFeeText = null;

    // The listener is detached so the button no longer calls into the cleared holder.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
