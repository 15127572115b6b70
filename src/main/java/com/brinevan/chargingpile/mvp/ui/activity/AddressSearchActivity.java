/*
 * Lets the user pick an address on a Baidu map and return it to the caller. Each location fix
 * centres the map on the user. Reverse geocoding of the map centre fills a nearby-place list,
 * which is refreshed when the map is touched or moved. Focusing the search box switches to a
 * keyword search list scoped to the located city. A place picked from a search row, or the nearby
 * row chosen when done or back is pressed, is returned as the activity result with the city code.
 * mapInit creates mBaiduMap, mGeoCoder and the list adapters, so location callbacks and view
 * events need it to have run first.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerAddressSearchComponent;
import com.brinevan.chargingpile.mvp.contract.AddressSearchContract;
import com.brinevan.chargingpile.mvp.presenter.AddressSearchPresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.LocationAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 地址搜索
 *
 */
public class AddressSearchActivity extends BaseActivity<AddressSearchPresenter> implements AddressSearchContract.View {

    private static final int REQUEST_CODE = 291;
    private static final int ADDRESS_RESULT_CODE = 101;
    /**
     * Static, so every instance of this activity shares it; initView sets it from the
     * "address_home_company_type" int extra, 0 when the extra is absent.
     */
    private static int addressType;
    @Inject
    RxPermissions mRxPermissions;
    @BindView(R.id.titlebar)
    TitleBar mTitle;
    @BindView(R.id.text_edt)
    EditText mSearchEdt;
    @BindView(R.id.address_search_cancel)
    TextView mSearchCancel;
    @BindView(R.id.lv_location_position)
    ListView mLocationList;
    @BindView(R.id.list)
    ListView mListPosition;
    @BindView(R.id.address_search_map)
    LinearLayout mAddressSearchLayout;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.img_location_back_origin)
    ImageView img_location_back_origin;
    @BindView(R.id.pb_location_load_bar)
    ProgressBar pb_location_load_bar;
    MiniLoadingDialog mMiniLoadingDialog = null;
    private BaiduMap mBaiduMap;
    /**
     * Screen position of the map's target, read once in mapInit; searchPoi turns it back into a
     * coordinate on every finger lift, and does nothing while it is null.
     */
    private Point mCenterPoint = null;
    private String mLocationValue;
    private boolean isFirstLoc = true;// 是否首次定位
    private LocationAdapter locatorAdapter;
    /**
     * Rows of the nearby list; locatorAdapter is built over this same list, so it is cleared and
     * refilled in place rather than replaced, then the adapter is notified.
     */
    private ArrayList datas;
    private GeoCoder mGeoCoder;
    /**
     * Latest device fix; mapReload and the back-to-origin button move the map here and reverse
     * geocode it.
     */
    private LatLng mLoactionLatLng;
    /**
     * While true, every map movement clears the nearby list and reverse geocodes the new centre;
     * localListClick sets it false so the pan it starts keeps the list and highlighted row, and
     * the next touch sets it true again.
     */
    private boolean isTouch = true;
    /**
     * Filled from each location fix; city scopes keyword searches (empty before the first fix),
     * and cityCode is also overwritten by each reverse geocode result before being sent back in
     * the result.
     */
    private String city = "", cityCode = "", district = "";
    private LocationAdapter locatorPositionAdapter;
    private PoiSearch mPoiSearch;
    /**
     * Keyword search results; replaced wholesale by each response that has a POI list and emptied
     * when search mode is cancelled.
     */
    private List<PoiInfo> poiInfos;
    /**
     * Last row picked in the nearby list; the done action requires it to be set, while back
     * returns it even when null.
     */
    PoiInfo poiInfo;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressSearchComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        addressType = getIntent().getIntExtra("address_home_company_type", 0);
        return R.layout.activity_address_search_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.search);
        // Finishes with the picked nearby place, or only shows a prompt and stays open when
        // nothing has been picked yet.
        mTitle.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                if (poiInfo != null) skipResult(poiInfo);
                else showMessage("请选择地址");
            }
        });
        // Start in map mode: the map and nearby list are shown, while the keyword list and cancel
        // button stay hidden until the search box takes focus.
        mSearchCancel.setVisibility(View.GONE);
        mListPosition.setVisibility(View.GONE);
        mAddressSearchLayout.setVisibility(View.VISIBLE);
        // locationReceive uses mBaiduMap and mGeoCoder, which initEvent creates just after this
        // call.
        mPresenter.requestLocation();
        initEvent();
    }

    @Override
    public void showLoading() {
        mMiniLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Releases the map view and the search and geocoder objects; nulling bmapView makes the checks
     * in onPause, onResume and locationReceive skip it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (bmapView != null) {
            bmapView.onDestroy();
            bmapView = null;
        }
        if (mPoiSearch != null) mPoiSearch.destroy();
        if (mGeoCoder != null) mGeoCoder.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            bmapView.onResume();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /**
     * Ignores fixes once the map view is destroyed. Each fix stores the city fields, updates the
     * location marker and recentres through mapReload, which also refreshes the nearby list; only
     * the first fix takes the isFirstLoc branch.
     */
    @Override
    public void locationReceive(BDLocation location) {
        if (location == null || bmapView == null) {
            return;
        }
        city = location.getCity();
        cityCode = location.getCityCode();
        district = location.getDistrict();
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);// 设置定位数据
        double mLatitude = location.getLatitude();
        double mLongitude = location.getLongitude();
        LatLng ll = new LatLng(mLatitude, mLongitude);
        mLoactionLatLng = new LatLng(mLatitude, mLongitude);
        mapReload();
        if (isFirstLoc) {
            isFirstLoc = false;
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
            // 获取周边POI信息
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initEvent() {
        searchEvent();
        mapInit();
    }

    /**
     * Does nothing until a fix has arrived; otherwise it shows the selected icon and recentres on
     * the fix, and the icon returns to normal on the next map touch or nearby-row pick.
     */
    @OnClick(R.id.img_location_back_origin)
    void locationOrigin() {
        if (mLoactionLatLng != null) {
            img_location_back_origin.setImageResource(R.drawable.back_origin_select);
            mapReload();
        }
    }

    /**
     * Needs mLoactionLatLng to be set; the geocode answer arrives in onGetReverseGeoCodeResult,
     * which rebuilds the nearby list.
     */
    private void mapReload() {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(u);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng));
    }

    /**
     * Leaves keyword mode: hides the keyboard, empties the box, restores the title and map, hides
     * the result list and drops the stored results.
     */
    @OnClick(R.id.address_search_cancel)
    void addressSearchCancel() {
        // Objects.requireNonNull throws a NullPointerException when getCurrentFocus returns null,
        // so this expects some view to hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
        mSearchEdt.clearFocus();
        mSearchEdt.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mSearchCancel.setVisibility(View.GONE);
        mAddressSearchLayout.setVisibility(View.VISIBLE);
        mListPosition.setVisibility(View.GONE);
        poiInfos.clear();
    }

    /**
     * Returns the poiInfo field with the same extras as skipResult, then finishes.
     */
    @Override
    public void addressBack(String address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poi_address", poiInfo);
        intent.putExtras(bundle);
        intent.putExtra("location_city_code", cityCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Does not call super; back always finishes with RESULT_OK and the current poiInfo, which is
     * null if no nearby row was picked.
     */
    @Override
    public void onBackPressed() {
        skipResult(poiInfo);
    }

    /**
     * Result for the caller: the PoiInfo as a parcelable under "poi_address" (possibly null) and
     * the city code string under "location_city_code", always with RESULT_OK.
     */
    private void skipResult(PoiInfo poi) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poi_address", poi);
        intent.putExtras(bundle);
        intent.putExtra("location_city_code", cityCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void searchEvent() {
        // Gaining focus switches to keyword mode; losing focus changes nothing, so only
        // addressSearchCancel switches back.
        mSearchEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mTitle.setVisibility(View.GONE);
                mSearchCancel.setVisibility(View.VISIBLE);
                mAddressSearchLayout.setVisibility(View.GONE);
                mListPosition.setVisibility(View.VISIBLE);
            }
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box only hides the list; the previous results stay in poiInfos.
                if (s.length() == 0 || "".equals(s.toString()))
                    mListPosition.setVisibility(View.GONE);
                else {
                    mListPosition.setVisibility(View.VISIBLE);
                    // Each non-empty edit starts a new search; the previous PoiSearch is destroyed
                    // first, so mPoiSearch holds only the latest one for onDestroy to release.
                    if (mPoiSearch != null) mPoiSearch.destroy();
                    PoiSearch poiSearch = PoiSearch.newInstance();
                    mPoiSearch = poiSearch;
                    poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                        @Override
                        public void onGetPoiResult(PoiResult poiResult) {
                            // A response without a POI list leaves the earlier results showing; a
                            // response with one gets a new adapter instead of updating the old
                            // one.
                            List<PoiInfo> result = poiResult.getAllPoi();
                            if (result != null) {
                                poiInfos = result;
                                locatorPositionAdapter = new LocationAdapter(AddressSearchActivity.this, poiInfos);
                                mListPosition.setAdapter(locatorPositionAdapter);
                            }
                        }

                        @Override
                        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                            Timber.i(poiDetailResult.toString());
                        }

                        @Override
                        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                            Timber.i(poiIndoorResult.toString());
                        }
                    });
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.keyword(s.toString());
                    poiCitySearchOption.city(city);
                    // Asks for the first page, since page numbers start at 0, of up to 100 places
                    // matching the typed text in the located city.
                    poiCitySearchOption.pageCapacity(100);
                    poiCitySearchOption.pageNum(0);
                    poiSearch.searchInCity(poiCitySearchOption);
                }
            }
        });
        mListPosition.setOnItemClickListener((parent, view, position, id) -> {
            mListPosition.setVisibility(View.VISIBLE);
            if (poiInfos != null && poiInfos.get(position) != null) {
                LatLng location = poiInfos.get(position).location;
                if (location != null) {
                    MapStatusUpdate mapLocation = MapStatusUpdateFactory.newLatLngZoom(location, 18);
                    mBaiduMap.animateMapStatus(mapLocation);
                }
            }
        });

    }

    private void mapInit() {
        mBaiduMap = bmapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.setPadding(10, 0, 0, 10);
        // 不显示缩放按钮
        bmapView.showZoomControls(false);
        // 设置地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);
        // Every touch re-enables list refresh on movement; on finger lift the centre is reverse
        // geocoded and the back-to-origin icon returns to normal.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                isTouch = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    searchPoi();
                    img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
                }
            }
        });
        // Read after the 18 zoom level is applied and reused by searchPoi for every later touch.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        mGeoCoder = GeoCoder.newInstance();
        // 设置反地理编码的监听事件
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Only reverse geocoding is requested in this class; this callback just logs.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Timber.i(Objects.requireNonNull(geoCodeResult).toString());
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A failed reverse geocode leaves the list unchanged (possibly already cleared by
                // onMapStatusChange) and the progress bar visible.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // The geocoded address becomes row 0, named by its address, followed by the nearby
                // POIs. For example, a non-empty address with 5 POIs gives 6 rows; an empty
                // address gives only the 5 POIs.
                PoiInfo mCurrentInfo = new PoiInfo();
                mCurrentInfo.address = reverseGeoCodeResult.getAddress();
                mCurrentInfo.location = reverseGeoCodeResult.getLocation();
                mCurrentInfo.name = reverseGeoCodeResult.getAddress();
                mLocationValue = reverseGeoCodeResult.getAddress();
                // Overrides the city code taken from the location fix, so the returned code
                // follows the last geocoded point.
                cityCode = String.valueOf(reverseGeoCodeResult.getCityCode());
                datas.clear();
                if (!TextUtils.isEmpty(mLocationValue))
                    datas.add(mCurrentInfo);
                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                    datas.addAll(reverseGeoCodeResult.getPoiList());
                }
                locatorAdapter.notifyDataSetChanged();
                pb_location_load_bar.setVisibility(View.GONE);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // This fires repeatedly while the map moves, so a drag sends one reverse geocode
                // per change; clearing first keeps old rows from showing against a new centre.
                if (isTouch) {
                    datas.clear();
                    locatorAdapter.notifyDataSetChanged();
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });
        // The lists and adapters are created here, so callbacks that touch datas or locatorAdapter
        // need mapInit to have finished.
        mBaiduMap.setMyLocationEnabled(true);
        datas = new ArrayList<>();
        poiInfos = new ArrayList<>();
        locatorAdapter = new LocationAdapter(this, datas);
        mLocationList.setAdapter(locatorAdapter);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                localListClick(position);
            }
        });
        // Picking a keyword result highlights it and finishes at once with that place, whereas a
        // nearby row is only selected until done or back.
        mListPosition.setOnItemClickListener((parent, view, position, id) -> {
            locatorPositionAdapter.setSelectItemIndex(position);
            locatorPositionAdapter.notifyDataSetChanged();
            PoiInfo info = (PoiInfo) locatorPositionAdapter.getItem(position);
            skipResult(info);
        });
    }

    /**
     * Turns isTouch off before panning so the map move does not clear the list and lose the
     * highlight; stores the row in poiInfo for the done action and back.
     */
    private void localListClick(int position) {
        isTouch = false;
        // 设置所选项
        locatorAdapter.setSelectItemIndex(position);
        locatorAdapter.notifyDataSetChanged();
        // 清空地图所有覆盖物
        mBaiduMap.clear();
        // 获取所点位置坐标
        PoiInfo info = (PoiInfo) locatorAdapter.getItem(position);
        poiInfo = info;
        LatLng ll = info.location;
        mLocationValue = info.name;
        // 设置地图位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
    }

    /**
     * Does nothing before mapInit has read the centre point; the progress bar it shows is hidden
     * only by a successful reverse geocode result.
     */
    private void searchPoi() {
        if (mCenterPoint == null) return;
        LatLng ll = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        pb_location_load_bar.setVisibility(View.VISIBLE);
    }
}
