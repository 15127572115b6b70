/*
 * Connects SplashActivityOld's fields to views found under a root view. It wires the ad video's
 * touch to videoClick and the clicks on the ad image and countdown text to click and jumpAd. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SplashActivityOld_ViewBinding implements Unbinder {
  private SplashActivityOld target;

  /**
   * Views that carry listeners, kept so that unbind can detach them.
   */
  private View mVideoView;
  private View mAdImageView;
  private View mProcessTextView;

  public SplashActivityOld_ViewBinding(SplashActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivityOld_ViewBinding(final SplashActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description text names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.video_View, "field 'mVideo' and method 'videoClick'");
    target.mVideo = Utils.castView(view, R.id.video_View, "field 'mVideo'", VideoView.class);
    mVideoView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value decides whether the touch is consumed.
        return target.videoClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_image, "field 'mAdImage' and method 'click'");
    target.mAdImage = Utils.castView(view, R.id.ad_image, "field 'mAdImage'", ImageView.class);
    mAdImageView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.mLocalImage = Utils.findRequiredViewAsType(source, R.id.local_image, "field 'mLocalImage'", ImageView.class);
    target.progressViewCircleSmall = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small, "field 'progressViewCircleSmall'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.progressView_circle_small_text, "field 'mProcessText' and method 'jumpAd'");
    target.mProcessText = Utils.castView(view, R.id.progressView_circle_small_text, "field 'mProcessText'", TextView.class);
    mProcessTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAd();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivityOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the exception above.
    this.target = null;

    target.mVideo = null;
    target.mAdImage = null;
    target.mLocalImage = null;
    target.progressViewCircleSmall = null;
    target.mProcessText = null;

    mVideoView.setOnTouchListener(null);
    mVideoView = null;
    mAdImageView.setOnClickListener(null);
    mAdImageView = null;
    mProcessTextView.setOnClickListener(null);
    mProcessTextView = null;
  }
}
