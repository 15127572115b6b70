/*
 * Draws a two-state switch as a rounded track with a circular knob. onDraw reads only isOpened,
 * and setOpened stores the flag and calls invalidate, so the next draw shows the new state.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时不直接切换，而是回调 OnStateChangedListener（开→toggleToOff，关→toggleToOn），
 * 由调用方用 toggleSwitch(boolean) 确认切换；setOpened(boolean) 只设置状态，不回调。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xff4cd964;
    private static final int COLOR_OFF = 0xffe5e5e5;
    private static final int COLOR_KNOB = 0xffffffff;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOpened = false;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // Without a listener a tap does nothing at all, since the switch never flips itself.
            if (listener == null) {
                return;
            }
            if (isOpened) {
                listener.toggleToOff(SwitchView.this);
            } else {
                listener.toggleToOn(SwitchView.this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 默认大小 52dp x 32dp
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        // resolveSize keeps the default unless the parent imposes an exact size or a smaller
        // limit; for example, density 2 gives 104 x 64 px.
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        // 底色
        mPaint.setColor(isOpened ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 圆钮：开在右，关在左
        float knobRadius = radius - h / 16f;
        float cx = isOpened ? w - radius : radius;
        mPaint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }

    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
        invalidate();
    }

    public void toggleSwitch(boolean isOpened) {
        // Behaves exactly like setOpened; neither method calls the listener.
        setOpened(isOpened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
