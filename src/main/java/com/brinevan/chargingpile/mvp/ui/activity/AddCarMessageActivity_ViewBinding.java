/*
 * Binds AddCarMessageActivity's views and its click handler. The constructor looks up each
 * required view in the source view, casts it into the activity's field and, for the four row
 * layouts, installs a debouncing listener that forwards to clickById. It keeps its own references
 * to those four views so unbind can detach their listeners. unbind clears the activity's fields
 * and may run only once per binding.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;

public class AddCarMessageActivity_ViewBinding implements Unbinder {
  private AddCarMessageActivity target;

  private View addcarSubmitView;
  private View addcarNumberView;
  private View addcarTypeView;
  private View addcarImageView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required-view lookups will fail.
   */
  public AddCarMessageActivity_ViewBinding(AddCarMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCarMessageActivity_ViewBinding(final AddCarMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.addcar_submit, "field 'addcarSbumitLinearLayout' and method 'clickById'");
    target.addcarSbumitLinearLayout = Utils.castView(view, R.id.addcar_submit, "field 'addcarSbumitLinearLayout'", LinearLayout.class);
    addcarSubmitView = view;
    // Debouncing listeners drop rapid repeat taps, so a double tap on submit reaches clickById
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addcar_carnumber, "field 'addcarNumberLinearLayout' and method 'clickById'");
    target.addcarNumberLinearLayout = Utils.castView(view, R.id.addcar_carnumber, "field 'addcarNumberLinearLayout'", LinearLayout.class);
    addcarNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addcar_cartype, "field 'addcarTypeLinearLayout' and method 'clickById'");
    target.addcarTypeLinearLayout = Utils.castView(view, R.id.addcar_cartype, "field 'addcarTypeLinearLayout'", LinearLayout.class);
    addcarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addcar_carimage, "field 'addcarImageLinearLayout' and method 'clickById'");
    target.addcarImageLinearLayout = Utils.castView(view, R.id.addcar_carimage, "field 'addcarImageLinearLayout'", LinearLayout.class);
    addcarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickById(p0);
      }
    });
    // These four views only fill fields; no listeners are attached to them.
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumberTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carTypeTv'", TextView.class);
    target.carDushuTv = Utils.findRequiredViewAsType(source, R.id.car_dushu, "field 'carDushuTv'", TextView.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.charge_car_image, "field 'carIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCarMessageActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails with
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addcarSbumitLinearLayout = null;
    target.addcarNumberLinearLayout = null;
    target.addcarTypeLinearLayout = null;
    target.addcarImageLinearLayout = null;
    target.carNumberTv = null;
    target.carTypeTv = null;
    target.carDushuTv = null;
    target.carIv = null;

    // Removing the listeners stops the views from calling into the unbound activity.
    addcarSubmitView.setOnClickListener(null);
    addcarSubmitView = null;
    addcarNumberView.setOnClickListener(null);
    addcarNumberView = null;
    addcarTypeView.setOnClickListener(null);
    addcarTypeView = null;
    addcarImageView.setOnClickListener(null);
    addcarImageView = null;
  }
}
