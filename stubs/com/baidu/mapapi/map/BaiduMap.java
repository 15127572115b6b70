package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：百度地图 SDK 的 BaiduMap（地图控制器）。
 * 保存代码设置的地图状态、覆盖物、信息窗与“我的位置”，由 MapView 画出；
 * 拖动地图会移动中心点。状态变化按 SDK 的方式通知 OnMapStatusChangeListener：
 * 代码引起的变化随后在主线程上通知，手势引起的变化立即通知。
 * 比例：18 级时一个像素约一米，每降一级翻倍。
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** 状态变化原因：手势 */
    private static final int REASON_GESTURE = 1;
    /** 状态变化原因：代码设置 */
    private static final int REASON_DEVELOPER_CHANGE = 3;
    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;
    private float lastX;
    private float lastY;
    private boolean dragging;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Map type, traffic and building settings are only stored and change nothing that is drawn,
     * whereas the Baidu SDK switches tiles and layers with them.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        mapView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        mapView.refresh();
    }

    /** 清除全部覆盖物与信息窗 */
    public void clear() {
        overlays.clear();
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
        mapView.refresh();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        mapView.refresh();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
        mapView.refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        mapView.addView(window.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mapView.refresh();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Applies the change at once with no animation, exactly like setMapStatus; the Baidu SDK
     * animates to the new status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, centerPoint());
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.refresh();
        final MapStatus status = getMapStatus();
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_CHANGE);
                statusListener.onMapStatusChange(status);
                statusListener.onMapStatusChangeFinish(status);
            }
        });
    }

    /** 地图表面的触摸：先交给 OnMapTouchListener，再按拖动移动中心点 */
    boolean onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        // Only single-pointer drags move the map; the pinch zoom, rotate and tilt gestures of the
        // Baidu SDK have no effect here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Point center = centerPoint();
                target = fromScreen(center.x - (event.getX() - lastX), center.y - (event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                mapView.refresh();
                if (statusListener != null) {
                    if (!dragging) {
                        statusListener.onMapStatusChangeStart(getMapStatus(), REASON_GESTURE);
                    }
                    statusListener.onMapStatusChange(getMapStatus());
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && statusListener != null) {
                    statusListener.onMapStatusChangeFinish(getMapStatus());
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The scale does not depend on latitude, and fromScreen and toScreen use a flat local
     * approximation, whereas the Baidu SDK projects with Mercator.
     */
    private double metersPerPixel() {
        return Math.pow(2, 18 - zoom);
    }

    /** 中心点在地图上的屏幕位置；地图还没有尺寸时按屏幕尺寸算 */
    private Point centerPoint() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new Point(width / 2, height / 2);
    }

    LatLng fromScreen(float x, float y) {
        Point center = centerPoint();
        double meters = metersPerPixel();
        double latitude = target.latitude - (y - center.y) * meters / 111320.0;
        double longitude = target.longitude
                + (x - center.x) * meters / (111320.0 * Math.cos(Math.toRadians(target.latitude)));
        return new LatLng(latitude, longitude);
    }

    PointF toScreen(LatLng position) {
        Point center = centerPoint();
        double meters = metersPerPixel();
        float x = (float) (center.x + (position.longitude - target.longitude)
                * 111320.0 * Math.cos(Math.toRadians(target.latitude)) / meters);
        float y = (float) (center.y - (position.latitude - target.latitude) * 111320.0 / meters);
        return new PointF(x, y);
    }

    /** 米换算为当前缩放级别下的像素 */
    float toPixels(double meters) {
        return (float) (meters / metersPerPixel());
    }

    List<OverlayOptions> overlays() {
        return overlays;
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    MyLocationData myLocation() {
        return myLocationEnabled ? myLocationData : null;
    }
}
