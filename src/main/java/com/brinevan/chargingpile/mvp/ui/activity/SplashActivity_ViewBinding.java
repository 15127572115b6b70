/*
 * Binds five views of a SplashActivity (a video view, two image views, a circular progress view
 * and its text) to the activity's fields, then clears them again. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor looks up each id under the
 * given root and casts it to the field's type. The lookup fails when a view is missing or has
 * another type.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video_View, "field 'mVideo'", VideoView.class);
    target.mAdImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'mAdImage'", ImageView.class);
    target.mLocalImage = Utils.findRequiredViewAsType(source, R.id.local_image, "field 'mLocalImage'", ImageView.class);
    target.progressViewCircleSmall = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small, "field 'progressViewCircleSmall'", CircleProgressView.class);
    target.mProcessText = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small_text, "field 'mProcessText'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled means unbind works once; any later call throws
    // instead.
    this.target = null;

    target.mVideo = null;
    target.mAdImage = null;
    target.mLocalImage = null;
    target.progressViewCircleSmall = null;
    target.mProcessText = null;
  }
}
