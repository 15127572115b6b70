/*
 * Connects a ChargingCancel1 activity to three views from its layout, a RecyclerView and two
 * LinearLayouts, and later releases them. The lookups use ButterKnife's findRequiredViewAsType,
 * which throws when an id is absent or the view has another type.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class ChargingCancel1_ViewBinding implements Unbinder {
  private ChargingCancel1 target;

  public ChargingCancel1_ViewBinding(ChargingCancel1 target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChargingCancel1_ViewBinding(ChargingCancel1 target, View source) {
    this.target = target;

    target.mChargeRecycleView = Utils.findRequiredViewAsType(source, R.id.image_charge_recycle, "field 'mChargeRecycleView'", RecyclerView.class);
    target.operatePicture = Utils.findRequiredViewAsType(source, R.id.operatePicture, "field 'operatePicture'", LinearLayout.class);
    target.newtimeLayout = Utils.findRequiredViewAsType(source, R.id.newtimeLayout, "field 'newtimeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargingCancel1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind call throw instead of clearing
    // twice.
    this.target = null;

    target.mChargeRecycleView = null;
    target.operatePicture = null;
    target.newtimeLayout = null;
  }
}
