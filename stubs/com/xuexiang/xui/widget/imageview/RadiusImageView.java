// Stand-in for XUI's RadiusImageView: an ImageView clipped to a circle or to rounded corners.
// Layout attributes read (declared by the app): riv_is_circle (boolean), riv_corner_radius
// (dimension).
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xuexiang.xui.utils.Attrs;

public class RadiusImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final boolean mIsCircle;
    private final float mCornerRadius;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsCircle = Attrs.bool(context, attrs, "riv_is_circle", false);
        // Only the circle and corner-radius attributes are read here, so no border is drawn. XUI's
        // RadiusImageView can also draw a border set by riv_border_width and riv_border_color.
        mCornerRadius = Attrs.dimen(context, attrs, "riv_corner_radius", 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsCircle && mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = mIsCircle ? Math.min(getWidth(), getHeight()) / 2f : mCornerRadius;
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
