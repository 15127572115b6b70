/*
 * Lists addresses that the user picks from or edits, depending on the address_type extra. Home and
 * company entries are built from the stored user. In type 1 a current-location entry comes first,
 * taken from saved preferences or, if none is saved, from a single location fix. In type 1,
 * tapping an entry that is set returns it to the caller; in type 2, tapping opens AddressSearch1,
 * and the returned text replaces that entry's address.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.ui.adapter.AddressAdapter;
import com.me.libs.model.Address;
import com.me.libs.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Address1 extends Base1 {

    /**
     * Request code for AddressSearch1; onActivityResult writes the returned address into the entry
     * at lasterPosition.
     */
    private static final int ADDRESS_RESULT_CODE = 101;
    private ListView listView;
    private TextView buttonTv;
    private LinearLayout buttonLayout;
    private AddressAdapter addressAdapter;
    /**
     * 1 means choose an address including the current location, 2 means edit home and company; any
     * other value leaves the list empty.
     */
    private int addressType = 0;
    private List<Address> addressList;
    private int lasterPosition = -1;  //最后单击位置下标
    private Address localAdd;
    private Address homeAdd;
    private Address companyAdd;

    //百度地图相关
    public LocationClient mLocationClient = null;
    /**
     * Receives location fixes. It is created with the activity but registered only when no saved
     * location exists.
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * The list is created in the constructor so it already exists when initView adds entries.
     */
    public Address1(){
        addressList = new ArrayList<>();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_address;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        addressType = this.getIntent().getIntExtra("address_type",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        buttonTv = (TextView)findViewById(R.id.click_button);
        buttonLayout = (LinearLayout) findViewById(R.id.click_button_layout);
        listView = (ListView) findViewById(R.id.list);

        //获取家，公司地址
        User user = mSqliteDataProvider.getUser();
        // An empty stored address is shown as the placeholder 未设置, which the click handler treats
        // as unset.
        homeAdd = new Address("家", StringUtil.isEmpty(user.getAddrHome()) ? "未设置" : user.getAddrHome(),
                false, user.getLngHome(), user.getLatHome());
        companyAdd = new Address("公司", StringUtil.isEmpty(user.getAddrCompany()) ? "未设置" : user.getAddrCompany(),
                false, user.getLngCompany(), user.getLatCompany());


        if(addressType == 1){
            setTitle(R.string.charge_location);

            //百度地图
            String addr = PreferencesUtils.getString(CTX, "location_detail_message", "");
            float longi = PreferencesUtils.getFloat(CTX, "location_longitude");
            float lati = PreferencesUtils.getFloat(CTX, "location_latitude");
            // A saved address from an earlier fix is used directly. Otherwise the entry starts at
            // 0,0 with the placeholder, and a location request fills it in later.
            if(addr != null && addr.length() > 0){
                localAdd = new Address("当前地址", addr, false,longi, lati);
            }else{
                localAdd = new Address("当前地址", "未设置", false, 0, 0);
                mLocationClient = new LocationClient(getApplicationContext());
                //声明LocationClient类
                initLocation();
                mLocationClient.registerLocationListener(myListener);
                mLocationClient.start();
            }

            // Current location must be at index 0, because the listener replaces addressList[0].
            addressList.add(localAdd);
            addressList.add(homeAdd);
            addressList.add(companyAdd);
        }else if(addressType == 2){
            setTitle(R.string.my_person_address);
            buttonLayout.setVisibility(View.GONE);

            addressList.add(homeAdd);
            addressList.add(companyAdd);
        }
        addressAdapter = new AddressAdapter(CTX, addressList, addressType, clickListener);
        listView.setAdapter(addressAdapter);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            // The button's tag is read as the row's index into addressList.
            int position = (int) button.getTag();
            if(addressType == 1){
                lasterPosition = position;
                String addr = addressList.get(lasterPosition).getAddress();
                // An entry still showing the placeholder cannot be returned; the user is told to
                // set it in personal info first.
                if("未设置".equals(addr)){
                    showToast("请先到我的-个人信息-常用地址设置");
                }else{
                    //传递地址回去
                    Intent intent = new Intent();
                    intent.putExtra("address", (Serializable) addressList.get(lasterPosition));
                    setResult(RESULT_OK, intent);
                    CTX.finish();
                }
            }else if(addressType == 2){
                // Opens the search screen with type position+1 (home 1, company 2, following list
                // order) and the current address text.
                lasterPosition = position;
                //需要进入到查询页面
                skip("address_home_company_type", (position+1), "address", addressList.get(position).getAddress(),
                        AddressSearch1.class, false, ADDRESS_RESULT_CODE);
            }
        }
    };
    /**
     * 百度地图数据获取，只获取一次
     */
    private void initLocation(){
        // Asks for a fix every 1000 ms, with address and description details in bd09ll
        // coordinates. The listener stops the client after the first fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll"); //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        int span = 1000;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);//可选，设置是否使用gps，默认false

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false

        option.setIsNeedLocationPoiList(true);//可选，是否需要POI结果，可以在BDLocation.getPoiList()中得到

        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.setEnableSimulateGps(false);//可选，是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates when the screen is hidden; the client exists only if a fix was
        // requested.
        if(mLocationClient != null)
            mLocationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_RESULT_CODE:
                    // Writes the returned address into the row tapped last, then refreshes the
                    // list.
                    if(data.getExtras() != null) {
                        String info = data.getStringExtra("address");
                        addressList.get(lasterPosition).setAddress(info);
                        addressAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Replaces the first entry with the fix's address and coordinates, labelled 当前位置.
            localAdd = new Address("当前位置", location.getAddress().address, false,
                    location.getLongitude(), location.getLatitude());

            addressList.set(0, localAdd);
            if(addressAdapter != null)
                addressAdapter.notifyDataSetChanged();

            // Saves the fix so that later visits build the current entry from preferences without
            // starting the client.
            PreferencesUtils.putString(CTX, "location_detail_message", location.getAddress().address);
            PreferencesUtils.putFloat(CTX, "location_longitude", (float) location.getLongitude());
            PreferencesUtils.putFloat(CTX, "location_latitude", (float) location.getLatitude());

            // Stops after the first fix, so only one reading is taken despite the 1000 ms scan
            // span.
            mLocationClient.stop();
        }
    }
}
