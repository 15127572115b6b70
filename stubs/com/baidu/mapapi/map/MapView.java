package com.baidu.mapapi.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 替身：百度地图 SDK 的 MapView。一个普通的 FrameLayout，子视图依次为：
 * 0 地图表面（画出覆盖物、“我的位置”，可拖动），1 地图标志，2 缩放按钮，之后是信息窗。
 * getMap() 返回保存地图状态与覆盖物的 BaiduMap。
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;
    private final LinearLayout zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    private Button zoomButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> map.animateMapStatus(
                MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + step)));
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 替身只有一种地图样式，自定义样式开关不起作用 */
    public static void setMapCustomEnable(boolean enable) {
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** 替身没有渲染引擎要暂停或恢复 */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears overlays and the info window; unlike the SDK's MapView.onDestroy, there is no
     * engine to release.
     */
    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        surface.invalidate();
        if (map.infoWindow() != null) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow();
        if (window != null) {
            View view = window.view;
            PointF point = map.toScreen(window.position);
            int x = (int) point.x - view.getMeasuredWidth() / 2;
            int y = (int) point.y + window.yOffset - view.getMeasuredHeight();
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /** 地图表面：画圆、标注与“我的位置”，触摸交给 BaiduMap */
    private class Surface extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
            setBackgroundColor(0xFFF2EFE9);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Circles always go beneath markers, and markers are drawn in insertion order,
            // ignoring zIndex, whereas the Baidu SDK stacks overlays by zIndex.
            for (OverlayOptions options : map.overlays()) {
                if (options instanceof CircleOptions) {
                    drawCircle(canvas, (CircleOptions) options);
                }
            }
            for (OverlayOptions options : map.overlays()) {
                if (options instanceof MarkerOptions) {
                    drawMarker(canvas, (MarkerOptions) options);
                }
            }
            MyLocationData location = map.myLocation();
            if (location != null) {
                PointF point = map.toScreen(new com.baidu.mapapi.model.LatLng(location.latitude, location.longitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x332196F3);
                canvas.drawCircle(point.x, point.y, map.toPixels(location.accuracy), paint);
                paint.setColor(0xFF2196F3);
                canvas.drawCircle(point.x, point.y, 12, paint);
            }
        }

        private void drawCircle(Canvas canvas, CircleOptions circle) {
            if (circle.center == null) {
                return;
            }
            PointF point = map.toScreen(circle.center);
            float radius = map.toPixels(circle.radius);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(point.x, point.y, radius, paint);
            if (circle.stroke != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.stroke.strokeWidth);
                paint.setColor(circle.stroke.color);
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
        }

        private void drawMarker(Canvas canvas, MarkerOptions marker) {
            if (marker.position == null || marker.icon == null) {
                return;
            }
            Drawable icon = marker.icon.getDrawable(getContext());
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
            PointF point = map.toScreen(marker.position);
            int left = (int) point.x - width / 2;
            int top = (int) point.y - height;
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return map.onTouch(event);
        }
    }
}
