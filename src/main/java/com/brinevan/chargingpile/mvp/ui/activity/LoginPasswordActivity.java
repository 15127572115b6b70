/*
 * Shows a phone-and-password login screen and keeps the saved session in step with the installed
 * app version. initView compares the version name stored under "isFirstRun" with the current one;
 * on a first run or a version change it blanks the access token and cleans the databases. If a
 * token still remains, it skips straight to Main1. A login validates the phone, can override the
 * debug server address, and posts the credentials with the push registration ID. On success the
 * parsed User goes to preferences and the SQLite provider, then the screen routes onward.
 * Alongside this, onStart sets a push alias through a retrying Handler, and a location client
 * started in initView writes the city and address to preferences until onStop.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.InputTextHelper;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.SystemUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.User;
import com.vector.update_app.utils.AppUpdateUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPasswordActivity extends Base1{
    @BindView(R.id.telphone_edt) EditText mTelEdt;
    @BindView(R.id.pass_edt) EditText mPassEdt;
    @BindView(R.id.ip_layout)LinearLayout mIpLayout;
    @BindView(R.id.ip_edt)EditText mIpEdt;
    @BindView(R.id.btn_login_commit) Button mLoginButton;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The IP field is shown only in debug builds when no test IP is saved, so once a login
        // stores "test_ip" the field stays hidden on later launches.
        String ip = PreferencesUtils.getString(CTX,"test_ip");
        mIpLayout.setVisibility(View.GONE);
        if(UrlConstant.isDebug && StringUtil.isEmpty(ip))
            mIpLayout.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("share",
                MODE_PRIVATE);
        // Despite its key, this value holds the version name of the last run, not a flag; for
        // example, a stored "1.2" against a current "1.3" takes the reset branch.
        String str = sharedPreferences.getString("isFirstRun", null);
        String nowVersion = AppUpdateUtils.getVersionName(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null or empty value means a first install, and a differing version means an upgrade;
        // both overwrite the marker, blank the token and clean the databases, so the user must log
        // in again.
        if (null != str && !str.equals("")) {
            if (!str.equals(nowVersion)) {
                editor.putString("isFirstRun", nowVersion);
                editor.commit();
                Utils.cleanDatabases(this);
                PreferencesUtils.putString(this,"accessToken","");
            }
        } else {
            editor.putString("isFirstRun", nowVersion);
            editor.commit();
            PreferencesUtils.putString(this,"accessToken","");
            Utils.cleanDatabases(this);
        }
        getIntent().getStringExtra("phone");
        // This check runs after the reset above, so right after an install or upgrade the token is
        // empty and the login screen stays open.
        String token=PreferencesUtils.getString(CTX, "accessToken");
        if(!StringUtil.isEmpty(token)){
            skip(Main1.class, true);
        }
        setTitle(ResUtils.getString(R.string.login));
        // The options and the listener are applied before start(), so every fix uses the
        // configured mode and reaches MyLocationListener.
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Ties the login button to the phone and password fields through InputTextHelper.
        InputTextHelper.with(this)
                .setMain(mLoginButton)
                .addView(mTelEdt)
                .addView(mPassEdt)
                .build();
    }
    @OnClick(R.id.btn_login_commit) public void login(){
        // An invalid phone number shows a format-error toast and returns before any request is
        // sent or any IP is stored.
        if (!Utils.isMobileNO(mTelEdt.getText().toString())) {
            showToast("手机号格式错误");
            return;
        }
        if(mIpEdt.getText().length() > 0 && !mIpEdt.getText().equals("") && mIpEdt.getText() != null){
            UrlConstant.TEST_URL = "http://"+ mIpEdt.getText().toString() +":80/";
            PreferencesUtils.putString(this,"test_ip",mIpEdt.getText().toString());
        }
        loginSubmit(mTelEdt.getText().toString().trim(), mPassEdt.getText().toString().trim());
    }

    private void loginSubmit(String tel, String pass) {
        // The dialog shown here is dismissed from every callback below, so a failed parse or a
        // server error never leaves it on screen.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("userType",1);
        params.put("cityCode","");
        params.put("username", tel);
        params.put("password", pass);
        params.put("clientId","34362");
        // Sends the device's JPush registration ID with the credentials, along with the phone
        // model.
        params.put("registrationId", JPushInterface.getRegistrationID(CTX));
        params.put("phoneModel",SystemUtil.getPhoneModel());
        RequestClient.getRequestClient().post("login",params, true, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if(null != response){
                    try{
                        // Gson maps the whole response onto User. A fixed id of 1 and the typed
                        // phone then overwrite what the server sent, and the token is saved to
                        // preferences, which initView checks on the next launch.
                        User user = new Gson().fromJson(response.toString(), User.class);
                        if (null != user){
                            user.setId(1);
                            user.setPhone(mTelEdt.getText().toString());
                            PreferencesUtils.putString(CTX,"accessToken",user.getAccessToken());
                            //数据库存储
                            mSqliteDataProvider.createUser(user);
                            startActivity();
                        }
                    } catch (Exception e) {
                        // Any parse or storage exception is only printed; the dialog still closes
                        // and the user stays on this screen.
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                if(message!=null){
                    try {
                        // Shows the server's "message" field; if that key is missing, a fixed
                        // fallback text is shown instead.
                        showToast(message.getString("message"));
                    } catch (JSONException e) {
                        showToast("123");
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }));
    }

    /**
     * Routes after a successful login. If the launching intent carries a "className" extra naming
     * a different activity, that same intent is retargeted to the class, so its other extras
     * travel with it. If the extra names this activity or the class can't be loaded, nothing
     * navigates. Without the extra, Main1 opens.
     */
    private void startActivity(){
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("className") != null){
            String className = getIntent().getExtras().getString("className");
            // The extra is removed before forwarding, so the target activity does not receive
            // "className".
            getIntent().removeExtra("className");
            if(className != null && !className.equals(CTX.getClass().getName())) {
                try {
                    ComponentName componentName = new ComponentName(CTX, Class.forName(className));
                    startActivity(getIntent().setComponent(componentName));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else{
            skip(Main1.class, true);
        }
    }

    @OnClick(R.id.tv_login_regist) public void register(){
        Intent intent = new Intent();
        intent.setClass(CTX,RegisterActivity.class);
        ArmsUtils.startActivity(intent);
    }

    @OnClick(R.id.tv_login_forget) public void resetPass(){
        skip(ResetPassworld1.class,false);
    }
    private final static int MSG_SET_ALIAS = 1001;
    @Override
    protected void onStart() {
        super.onStart();
        // The alias is only requested while none is saved, and it is saved only when the callback
        // reports code 0, so failed attempts repeat on every onStart.
        String alias = PreferencesUtils.getString(CTX,"alias");
        if(StringUtil.isEmpty(alias))
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,"110"));
    }
    /**
     * Code 0 saves the alias "110"; code 6002 reposts the same alias after 1000 * 60 = 60000 ms;
     * any other code is dropped with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code){
                case 0:
                    PreferencesUtils.putString(CTX,"alias","110");
                    break;
                case 6002:
                    // 设置失败，一分钟后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS,alias),
                            1000 * 60);
                    break;
            }
        }
    };
    /**
     * Created as a field during activity construction, so its messages run on the main thread;
     * each MSG_SET_ALIAS passes its msg.obj string to JPush as the alias.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(),(String)msg.obj,
                            null,mAliasCallback);
                    break;
            }
        }
    };
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix overwrites "location_city" and "location_detail_message" in preferences, so
            // readers always see the latest position.
            PreferencesUtils.putString(CTX,"location_city",location.getCity());
            PreferencesUtils.putString(CTX,"location_detail_message",location.getAddress().address);
        }
    }
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置描述
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的进程
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the repeated fixes started in initView once the screen is no longer visible.
        mLocationClient.stop();
    }
}
