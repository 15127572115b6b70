// Stand-in for XUI's XUILinearLayout: a LinearLayout drawing a border line around itself once a
// border colour is set.
// Layout attributes read (declared by the app): xui_borderColor (color), xui_radius (dimension).
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.xuexiang.xui.utils.Attrs;
import com.xuexiang.xui.utils.DensityUtils;

public class XUILinearLayout extends LinearLayout {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public XUILinearLayout(Context context) {
        this(context, null);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border is always 1dp wide in this stub. XUI's layout reads the border width from its
        // xui_borderWidth attribute.
        mBorderPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        mBorderPaint.setColor(Attrs.color(context, attrs, "xui_borderColor", 0));
        mRadius = Attrs.dimen(context, attrs, "xui_radius", 0);
        setWillNotDraw(false);
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBorderPaint.getColor() != 0) {
            float half = mBorderPaint.getStrokeWidth() / 2;
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
