/*
 * Binds Trajectory1's photo RecyclerView and the photo section's LinearLayout to their fields,
 * searching the window's decor view unless a root is given, and nulls both in unbind. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class Trajectory1_ViewBinding implements Unbinder {
  private Trajectory1 target;

  public Trajectory1_ViewBinding(Trajectory1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Trajectory1_ViewBinding(Trajectory1 target, View source) {
    this.target = target;

    target.mChargeRecycleView = Utils.findRequiredViewAsType(source, R.id.image_charge_recycle, "field 'mChargeRecycleView'", RecyclerView.class);
    target.operatePicture = Utils.findRequiredViewAsType(source, R.id.operatePicture, "field 'operatePicture'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Trajectory1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChargeRecycleView = null;
    target.operatePicture = null;
  }
}
