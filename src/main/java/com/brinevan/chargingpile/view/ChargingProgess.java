/*
 * Draws a charging indicator. onDraw sizes a square from the view's smaller side, then paints a
 * full light-grey ring and a 90-degree green arc starting at mStartAngle. setACAnimation runs an
 * endless linear ValueAnimator that sweeps that angle from -90 to 270 every 2 seconds and redraws
 * on each frame. closeAnimation cancels it, and detaching from the window does the same, leaving
 * the arc where it stopped.
 */
package com.brinevan.chargingpile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 充电进度圈：灰色圆环上一段绿色圆弧，setACAnimation() 后圆弧不停转动，closeAnimation() 停止。
 */
public class ChargingProgess extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStartAngle = -90;
    private ValueAnimator mAnimator;

    public ChargingProgess(Context context) {
        this(context, null);
    }

    public ChargingProgess(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the smaller side, and the square is shrunk by one stroke so
        // the thick ring stays inside the view. For example, a 200×300 view gives stroke 10,
        // square 190, left 5 and top 55.
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        mPaint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        mPaint.setColor(0xffe5e5e5);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xff4cd964);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the arc's start at 12
        // o'clock.
        canvas.drawArc(mRect, mStartAngle, 90, false, mPaint);
    }

    /**
     * 开始转动（充电中）
     */
    public void setACAnimation() {
        // Returns early while an animation is running, so repeated calls do not stack animators.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(-90, 270);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mStartAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * 停止转动
     */
    public void closeAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so the next setACAnimation builds a fresh animator rather than hitting the
            // early return.
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeAnimation();
        super.onDetachedFromWindow();
    }
}
