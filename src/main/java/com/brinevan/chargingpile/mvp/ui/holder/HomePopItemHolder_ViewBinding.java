/*
 * Looks up home_pop_image under the row view and stores it in the holder's mImage field as an
 * ImageView; unbind nulls that field and throws if it is called a second time.
 */
package com.brinevan.chargingpile.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class HomePopItemHolder_ViewBinding implements Unbinder {
  private HomePopItemHolder target;

  public HomePopItemHolder_ViewBinding(HomePopItemHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.home_pop_image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePopItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
