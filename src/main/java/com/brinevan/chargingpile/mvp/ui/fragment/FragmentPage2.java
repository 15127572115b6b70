/*
 * Shows a Baidu map centred on the device's position and overlays nearby charging stations fetched
 * from the server. onActivityCreated configures the map and starts location updates;
 * MyLocationListenner records the first fix, stops the client and calls getDatas, which both
 * buttons also call. getDatas sends the current map centre and a fixed range to loc/list. On
 * success it replaces all overlays with a marker for the device plus a marker and circle for each
 * station. mCenterLatLng and currentScale are shared state: the map-status listener and the
 * location fix write them, and setZoomControls reads them to move the camera.
 */
package com.brinevan.chargingpile.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Location;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentPage2 extends Fragment {

	MapView mMapView;
	BaiduMap mBaiduMap;
	LocationClient mLocClient;
	MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationData locData;
	private int mCurrentDirection = 0;
	public SqliteDataProvider mSqliteDataProvider;
	/**
	 * Overlay options for the stations in the latest response, two per station (marker then
	 * circle); cleared and refilled on each successful fetch, so earlier results never accumulate.
	 */
	List<OverlayOptions> options = new ArrayList<OverlayOptions>();
	/**
	 * Sent as lng/lat to loc/list and used as the camera target by setZoomControls; overwritten by
	 * each location fix, by each finished pan or zoom, and by the second button.
	 */
	LatLng mCenterLatLng = new LatLng(0, 0);// 地图中心点
	/**
	 * Last device fix, kept apart from the query centre so the device marker and the second button
	 * still use it after the user pans away.
	 */
	LatLng currentLatlng = new LatLng(0, 0);// 当前位置经纬度
	Animation animation;
	private Button button,button2;
	/**
	 * Zoom level reused for every camera move; starts at 14 and follows the user's pinches through
	 * onMapStatusChangeFinish.
	 */
	float currentScale = 14;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_page2, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the activity rather than the inflated view, so this relies on
		// the fragment's layout already being attached to the activity's hierarchy.
		mMapView =  getActivity().findViewById(R.id.baidumapview);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 关闭交通图
        mBaiduMap.setTrafficEnabled(false);
        //关闭楼房渲染效果
        mBaiduMap.setBuildingsEnabled(false);
		// The request asks for GPS and bd09ll coordinates, which the map's LatLng values and the
		// lng/lat request parameters share; the 1000 ms scan span matters little because the
		// listener stops the client after its first fix.
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mBaiduMap.clear();
		mLocClient.start();
		MapView.setMapCustomEnable(true);
		hiddenLogo();// 隐藏地图版权LOGO
		hiddenZoomControls(); //隐藏native 创建的缩放地图控件
	
		//配置地图缩放，拖动监听
		 mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			 
	            @Override
	            public void onMapStatusChangeStart(MapStatus mapStatus) {
	            }

	            @Override
	            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
	            }

	            @Override
	            public void onMapStatusChange(MapStatus mapStatus) {

	            }

	            @Override
	            public void onMapStatusChangeFinish(MapStatus mapStatus) {
	            	// Recording the settled centre and zoom makes the next refresh query around
	            	// the area the user panned to, and keeps later camera moves from snapping back
	            	// to an old zoom.
	            	mCenterLatLng = mapStatus.target;
	            	currentScale = mapStatus.zoom;
	            }
	        });
		 
		// The rotation animation on the refresh button runs from the start of a request until
		// success, failure or finish clears it.
		animation = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_round_rotate);
		button = (Button) getActivity().findViewById(R.id.location_btn);
		button2 = (Button) getActivity().findViewById(R.id.location2_btn);
		//刷新点一下
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDatas();
			}
		});
		//定位
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recentres the query on the last device fix; the camera follows when the request
				// ends and setZoomControls runs.
				mCenterLatLng =  currentLatlng;
				getDatas();
			}
		});
		
		
		// getDatas dereferences this provider, so it must be set before any click or location
		// callback reaches getDatas.
		mSqliteDataProvider = new SqliteDataProvider(getActivity());
	}
	
	public  class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			currentLatlng = new LatLng(location.getLatitude(),
					location.getLongitude());
			mCenterLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
				
			locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(mCurrentDirection)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Stopping after the first fix makes this a one-shot update, so later movement of the
			// device isn't tracked by this listener.
			mLocClient.stop();
			// Moves the camera to the new fix at the remembered zoom before the station request
			// goes out.
			setZoomControls(currentScale);
			getDatas();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * 获取周边信息_充电站
	 */
	private void getDatas() {
		RequestParams params = new RequestParams();
		User user = mSqliteDataProvider.getUser();
		// Without a stored user no request is sent, the animation never starts and the map is left
		// as it is.
		if (user != null) {
			button.startAnimation(animation);//开始动画  
			params.put("access_token", user.getAccessToken());
			params.put("infoType", 1);
			params.put("cityCode",
					PreferencesUtils.getString(getActivity(), "location_city_code"));
			params.put("lng", mCenterLatLng.longitude);
			params.put("lat", mCenterLatLng.latitude);
			// The range is a fixed 30000 whatever the current zoom level.
			params.put("range", 30000);// 范围
			RequestClient.getRequestClient().get("loc/list", params, false,
					new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONArray arry) {
					super.onSuccess(statusCode, headers, arry);
				
					// Zooms out half a level first, e.g. from 14 to 13.5, then back to
					// currentScale once the overlays are drawn, giving a brief out-and-in motion.
					setZoomControls((float) (currentScale-0.5));
					
					if (arry != null) {
						try {
							// A parse error here or in the loop falls to the catch below, which
							// only prints the trace and leaves the previous overlays on the map.
							List<Location> l = new Gson()
									.fromJson(
											arry.toString(),
											new TypeToken<List<Location>>() {
											}.getType());
							
							options.clear();
							for (int i = 0; i < l.size(); i++) {
								LatLng point = new LatLng(l.get(i)
										.getLat(), l.get(i).getLng());
								
								// A station with a missing or non-numeric radius is skipped.
								int radius;
								try {
									radius = Integer.parseInt(l.get(i)
											.getBusinessRadiusStation());
								} catch (NumberFormatException e) {
									continue;
								}
								
								// Each valid station adds a marker and a circle of the parsed
								// radius, both centred on its point.
								options.add(new MarkerOptions()
										.position(point)
										.icon(BitmapDescriptorFactory
												.fromResource(R.mipmap.point_icon_new)));
								options.add(new CircleOptions()
										.fillColor(ContextCompat.getColor(mMapView.getContext(),
												R.color.map_blue_color))
										.center(point)
										.stroke(new Stroke(2,
												ContextCompat.getColor(mMapView.getContext(),
														R.color.xui_config_color_50_blue)))
										.radius(radius));
							}
		
							// Clearing the map removes the previous device marker and station
							// overlays, so the map reflects only this response.
							mBaiduMap.clear();
							// 添加显示当前位置
							BitmapDescriptor currentBitmap = BitmapDescriptorFactory
									.fromResource(R.mipmap.curr_location_icon);
							
							// The device marker is placed at currentLatlng, the last fix, even
							// when the query centre was moved by panning.
							OverlayOptions markOption = new MarkerOptions()
									.position(currentLatlng).icon(currentBitmap)
									.zIndex(9).draggable(true);
							// 在地图上添加Marker，并显示
							mBaiduMap.addOverlay(markOption);

							mBaiduMap.addOverlays(options);
							setZoomControls(currentScale);
							button.clearAnimation();//停止动画
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
					// The server's message is only logged; the user sees no toast here.
					if (errorResponse != null) {
						try {
							Timber.e(errorResponse.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} 
					setZoomControls(currentScale);
					button.clearAnimation();//停止动画
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after onSuccess or onFailure, so every request ends with the
					// camera at currentScale around mCenterLatLng.
					setZoomControls(currentScale);
					button.clearAnimation();//停止动画
				}

			});
		}
	}
	/**
	 * 将百度地图的缩放级别换算为比例尺距离
	 * @return
	 */
	private int baiduAPIChangeScale() {
		// Converts the integer part of currentScale into a scale distance by table lookup; e.g.
		// zoom 12.6 gives key 12 and 5000, while keys outside 1 to 19 fall back to 1000.
		int amount = 1000;
		int mapStateLevelToScale[] = {0,10000000,5000000,2000000,1000000,500000,200000,100000,50000,25000,20000,10000,5000,2000,1000,500,200,100,50,20};
		
		int key = (int) currentScale;
		if(key>0&&key<20){
		   amount = mapStateLevelToScale[key];
		}
		return amount;
	}
	/**
	 * 显示用toast
	 * 
	 * @param toast
	 */
	public void showToast(String toast) {
		Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering before stopping keeps a late fix from reaching the listener once the map
		// view is destroyed.
		mLocClient.unregisterLocationListener(myListener);
		mLocClient.stop();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * 隐藏Logo
	 */
	private void hiddenLogo() {
		// Removes the map view's child at index 1, which depends on the order in which MapView
		// adds its own child views.
		mMapView.removeViewAt(1);
	}
	
	/**
	 * 隐藏地图缩放控件 保留系统手势
	 */
	
	private void hiddenZoomControls() {
		mMapView.showZoomControls(false); //隐藏自带的缩放按钮 
	}
	/**
	 * 重设中心点,缩放监听
	 */
	
	private void setZoomControls(float lavel) {
		/**
		 * 设置地图中心点以及缩放级别
		 */
		MapStatus.Builder builder = new MapStatus.Builder();
		// Animates to mCenterLatLng at the given zoom; callers pass currentScale, or currentScale
		// minus 0.5 while a response is being drawn.
		builder.target(mCenterLatLng).zoom(lavel);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}
}
