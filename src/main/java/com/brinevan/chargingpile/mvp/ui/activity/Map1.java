/*
 * Tracks one person's reported position on a map and refreshes it every 30 seconds. initView sets
 * up the map and a location client, then starts a Timer. Each timer run posts loading() to a
 * main-thread Handler, so all map changes happen on the UI thread. loading() requests "loc/detail"
 * with the stored token and the "user_name" extra. On a reply it redraws an info window and a
 * marker at the returned coordinates and zooms to them. Polling is cancelled in onStop and rebuilt
 * in onRestart; an unreadable reply also stops it, and the MapView receives the resume, pause and
 * destroy callbacks.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.BdLocationUtil;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.User;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Map1 extends Base1{
    private ImageView backIv;
    private String userName;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_map;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Read once before the view is built; a missing extra leaves userName null, and that null
        // is still sent on every poll.
        userName = getIntent().getStringExtra("user_name");
    }

    MapView mMapView;
    BaiduMap mBaiduMap;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.baidumapview);

        mBaiduMap = mMapView.getMap();
        // 设置地图类型
        mBaiduMap.setMapType(1);
        mBaiduMap.setTrafficEnabled(false);
        mBaiduMap.setBuildingsEnabled(false);
        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        // The options are set before start(), so the client runs with GPS on, bd09ll coordinates
        // and a 1000 ms interval.
        mLocClient.setLocOption(option);
        mBaiduMap.clear();
        mLocClient.start();

        MapView.setMapCustomEnable(true);


        timer = new Timer();
        timerTask = new MyTask();
        // A delay of 0 runs the first request at once; after that the task runs every 30 * 1000 =
        // 30000 ms.
        timer.schedule(timerTask, 0, 30*1000);// 立即执行,以后每隔30秒执行一次

        backIv = (ImageView)findViewById(R.id.back);
        backIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                CTX.finish();
            }
        });
    }

    /**
     * 获取位置
     */
    public void loading(){
        RequestParams params = new RequestParams();
        // With no stored user, no request is made and the map keeps whatever it showed before.
        User user = mSqliteDataProvider.getUser();
        if(null != user){
            params.put("access_token", user.getAccessToken());
            params.put("infoType",2);
            params.put("userName",userName);
            RequestClient.getRequestClient().get("loc/detail", params, false, new LoadCacheResponseHandler(CTX,
            new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try{
                            BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
                                @Override
                                public void myLocation(BDLocation location) {
                                    if(location == null) return;
                                }
                            },getApplicationContext());
                            // getDouble throws if "lat" or "lng" is missing or not numeric. The
                            // catch below then stops polling and shows a not-found toast.
                            double lat = response.getDouble("lat");
                            double lon = response.getDouble("lng");
                            LatLng latLng = new LatLng(lat,lon);
                            // Clearing first removes the previous marker and info window, so only
                            // the latest position stays on the map.
                            mBaiduMap.clear();
                            ImageView imageView = new ImageView(getApplicationContext());
                            imageView.setImageResource(R.mipmap.charge_car_icon);
                            TextView tv = new TextView(getApplicationContext());
                            tv.setText("送电员正在送货");
                           LinearLayout layout = new LinearLayout(getApplicationContext());
                           layout.setBackgroundResource(R.mipmap.test);
                           layout.addView(imageView);
                           layout.addView(tv);
                            //信息窗在y轴方向偏移-100像素
                            InfoWindow mInfoWindow = new InfoWindow(layout, latLng, -100);
                            mBaiduMap.showInfoWindow(mInfoWindow);
                            BitmapDescriptor bitmap;
                            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.charge_car_icon);
                            //构建MarkerOption，用于在地图上添加Marker
                            OverlayOptions overlayOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(bitmap)
                                .zIndex(9)
                                .draggable(true);
                            mBaiduMap.addOverlay(overlayOptions);

                            //改变中心点
                            MapStatus.Builder builder = new MapStatus.Builder();
                            // Centres on the new point at zoom 19.0 each poll, which moves the
                            // view even if the user has panned away.
                            builder.target(latLng).zoom(19.0f);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        }catch (Exception e){
                            e.printStackTrace();
                            // Nulling the timer here lets onRestart's null check build a fresh
                            // timer when the user comes back.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (timerTask != null) {
                                timerTask.cancel();
                            timerTask = null;
                            }
                            showToast("未查询到相关位置信息");
                        }
                    }
                }
                @Override
                public void onFailure(String error, JSONObject message) {
                    // A failed request only shows the server's message; the timer keeps running,
                    // so the next poll tries again.
                    if(message!=null){
                        try {
                            showToast(message.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mMapView != null) {
                return;
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    LocationClient mLocClient;
    private MyLocationData locData;
    MyLocationListenner myListener = new MyLocationListenner();
    private Timer timer;
    private MyTask timerTask;
    /**
     * Created on the main thread; MyTask uses it only through post(), and handleMessage takes no
     * action for any arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int timerTag = msg.arg1;
            switch (timerTag) {
                default:
                    break;

            }
        }

    };

    /**
     * run() executes on the Timer's own thread, so it hands loading() to the main-thread handler
     * instead of touching the map directly.
     */
    public class MyTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //定时刷新位置
                    loading();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocClient.stop();
        // A cancelled Timer or TimerTask can't be scheduled again, so both are dropped here and
        // recreated in onRestart.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mLocClient.start();
        // Polling restarts only when the timer is null, which holds after onStop or after a failed
        // parse cleared it, so two timers never run at once.
        if (timer == null) {
            timer = new Timer();
            timerTask = new MyTask();
            timer.schedule(timerTask, 0, 30*1000);// 立即执行,以后每隔30秒执行一次
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause and destroy callbacks to manage its
        // rendering and resources.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client again in case it was restarted after onStop, then releases the map
        // view.
        mLocClient.stop();
        mMapView.onDestroy();
    }
}
