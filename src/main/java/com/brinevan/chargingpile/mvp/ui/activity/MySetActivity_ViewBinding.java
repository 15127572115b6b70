/*
 * Connects the settings screen's views to MySetActivity: the constructor stores the edition text
 * view in the activity's mEdition field and makes the exit-login view call exitLogin through a
 * debouncing click listener. unbind reverses both steps and nulls the target, so it can run only
 * once; a second call throws IllegalStateException.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MySetActivity_ViewBinding implements Unbinder {
  private MySetActivity target;

  private View view7f0901cb;

  public MySetActivity_ViewBinding(MySetActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public MySetActivity_ViewBinding(final MySetActivity target, View source) {
    this.target = target;

    View view;
    target.mEdition = Utils.findRequiredViewAsType(source, R.id.my_set_edition, "field 'mEdition'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLogin'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
  }

  @Override
  public void unbind() {
    MySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdition = null;

    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
