/*
 * Binds the four annotated views of InitialPassworldActivity from a root view, and forwards
 * debounced submit-button clicks to passCommit. The one-argument constructor uses the window's
 * decor view as that root. The submit view is kept in a field so unbind can remove its listener.
 * unbind clears every bound field and works only once, because a second call finds target null and
 * throws.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class InitialPassworldActivity_ViewBinding implements Unbinder {
  private InitialPassworldActivity target;

  private View view2131296833;

  public InitialPassworldActivity_ViewBinding(InitialPassworldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitialPassworldActivity_ViewBinding(final InitialPassworldActivity target, View source) {
    this.target = target;

    View view;
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.initial_pass_tip_tv, "field 'mTipTv'", TextView.class);
    target.mPassEdt = Utils.findRequiredViewAsType(source, R.id.pass_edt, "field 'mPassEdt'", EditText.class);
    target.mSurePassEdt = Utils.findRequiredViewAsType(source, R.id.sure_pass_edt, "field 'mSurePassEdt'", EditText.class);
    // findRequiredView throws if the id is missing, and the field and method names go into that
    // error message.
    view = Utils.findRequiredView(source, R.id.initial_pass_commit, "field 'mSubmitButton' and method 'passCommit'");
    target.mSubmitButton = Utils.castView(view, R.id.initial_pass_commit, "field 'mSubmitButton'", Button.class);
    view2131296833 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling passCommit, which
    // limits duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passCommit();
      }
    });
  }

  @Override
  public void unbind() {
    InitialPassworldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mPassEdt = null;
    target.mSurePassEdt = null;
    target.mSubmitButton = null;

    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}
