/*
 * Login and registration screen that signs in with an SMS code. If an access token was saved
 * earlier, the user goes straight to Main1. A location client fills cityCode, and that value is
 * later sent with the login request. The code button checks the phone number, starts a 60-second
 * countdown and requests "sms-code", which stores the codeIndex in preferences. Login then posts
 * the phone, the code, that stored codeIndex, the cityCode, the JPush registration id and the
 * phone model to "sms-login". It saves the returned user and token and opens the next screen based
 * on the result. onStart also sets a JPush alias through mHandler, and the alias callback
 * schedules a retry.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.SystemUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.User;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.ResUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：   登录注册页面
 */

public class Login1 extends Base1 {

    @BindView(R.id.telphone_edt)
    EditText mTelEdt;

    @BindView(R.id.code_edt)
    EditText mSmsEdt;

    @BindView(R.id.code_btn)
    Button mSmsButton;

    /**
     * 注册提示文字
     */
    @BindView(R.id.tv_login_regist_protocol)
    TextView mRegistTipTv;

    /**
     * 登陆按钮
     */
    @BindView(R.id.btn_login_commit)
    Button mLoginButton;

    private CountDownButtonHelper mCountDownHelper;
    /**
     * Stays null until MyLocationListener gets a fix, so a login sent before that carries a null
     * cityCode.
     */
    String cityCode = null;

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    private static final int LOCATION_CODE = 1;

    String[] LOCATION_CITY = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Override
    protected int getContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        String token = PreferencesUtils.getString(CTX, "accessToken");
        if (!StringUtil.isEmpty(token)) {
            skip(Main1.class, true);
        }
        setTitle(ResUtils.getString(R.string.login));
        leftImg.setVisibility(View.GONE);
        leftImg2.setVisibility(View.GONE);

        // The client is created and configured before the listener is registered and start is
        // called, so the first fix already uses these options.
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        mLocationClient.start();

        mTelEdt.setText(phone);
        String tip = "温馨提示：未注册示例充电账号的手机号，登陆时将自动注册，且代表您已同意";
        String tipHighLight = "<font  color='blue'>《客户注册协议》</font>";
        tip += tipHighLight;
        mRegistTipTv.setText(Html.fromHtml(tip));
        mRegistTipTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Counts down from 60 seconds. Each tick sets the button text (for example "59s"), and
        // when it ends the text becomes "点击重试".
        mCountDownHelper = new CountDownButtonHelper(mSmsButton, 60);
        mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mSmsButton.setText(time + "s");
            }

            @Override
            public void onFinished() {
                mSmsButton.setText("点击重试");
            }
        });
        // Permission is requested only when fine location is missing, and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(CTX, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CTX, LOCATION_CITY, LOCATION_CODE);
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The login button is registered as the main view for the phone and code inputs through
        // InputTextHelper.
        InputTextHelper.with(this)
                .setMain(mLoginButton)
                .addView(mTelEdt)
                .addView(mSmsEdt)
                .build();
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.code_btn)
    public void getSmsCode() {
        // The countdown starts before the request is sent, so it keeps running even when the
        // request fails.
        if (!StringUtil.isEmpty(mTelEdt.getText().toString()) && Utils.isMobileNO(mTelEdt.getText().toString())) {
            mCountDownHelper.start();
            getSmsCode(1);
        } else {
            showToast("手机号格式错误");
        }

    }

    /**
     * 获取短信验证码
     *
     * @param infoType 验证码类型，1：登陆
     */
    private void getSmsCode(int infoType) {
        progressDialog.show();
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("infoType", infoType);
        mRequestParams.put("phone", mTelEdt.getText().toString());
        mRequestParams.put("clientId", "YOUR_CLIENT_ID");
        requestClient.getRequestClient().get("sms-code", mRequestParams, true, new LoadCacheResponseHandler(CTX,
                new LoadDatahandler() {
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // The response's "phone" value is stored under the "sms_code" key.
                                // The codeIndex stored on the next line is read back by smsLogin.
                                PreferencesUtils.putString(CTX, "sms_code", response.getString("phone"));
                                PreferencesUtils.putInt(CTX, "sms_code_index", response.getInt("codeIndex"));
                                showToast("验证码已发送");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog is dismissed here and again in onFinish; a second dismiss on
                        // a closed dialog has no effect.
                        progressDialog.dismiss();
                    }


                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String content, JSONObject msg) {
                        try {
                            if (msg != null) {
                                showToast(msg.getString("message"));
                            } else {
                                // A null msg means there is no server error body, so a generic
                                // network message is shown.
                                showToast("网络问题，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * 打开注册协议网页
     */
    @OnClick(R.id.tv_login_regist_protocol)
    public void registProtocol() {
        String url = "https://charging.example/agreement";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_type", 0);
        intent.putExtra("webview_title", R.string.registration_protocol);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    /**
     * 短信验证码登录或注册
     */
    @OnClick(R.id.btn_login_commit)
    public void smsLogin() {
        smsLogin(mTelEdt.getText().toString());
    }


    /**
     * 短信验证码登录或注册
     */
    private void smsLogin(String tel) {
        progressDialog.show();
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("userType", 1);
        mRequestParams.put("cityCode", cityCode);
        mRequestParams.put("username", tel);
        mRequestParams.put("code", mSmsEdt.getText().toString());
        // Sending the codeIndex saved from the latest sms-code response links this code to that
        // request.
        mRequestParams.put("codeIndex", new Integer(PreferencesUtils.getInt(CTX, "sms_code_index")));
        mRequestParams.put("registrationId", JPushInterface.getRegistrationID(CTX));
        mRequestParams.put("clientId", "YOUR_CLIENT_ID");
        mRequestParams.put("phoneModel", SystemUtil.getPhoneModel());
        requestClient.getRequestClient().post("sms-login", mRequestParams, true, new LoadCacheResponseHandler(CTX,
                new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // The whole response is mapped onto User. Its id is set to 1 and
                                // its phone is taken from the input field before it is stored. The
                                // token saved in preferences is what initView checks on the next
                                // launch.
                                User user = new Gson().fromJson(response.toString(), User.class);
                                if (user != null) {
                                    user.setId(1);
                                    user.setPhone(mTelEdt.getText().toString());
                                    PreferencesUtils.putString(CTX, "accessToken", user.getAccessToken());
                                    mSqliteDataProvider.createUser(user);
                                    Intent intent = new Intent();
                                    // The server's result decides where to go next: "register"
                                    // opens the initial-password screen and "login" opens Main1.
                                    if ("register".equals(user.getResult())) {
                                        intent.setClass(Login1.this, InitialPassworldActivity.class);
                                    } else if ("login".equals(user.getResult())) {
                                        intent.setClass(Login1.this, Main1.class);
                                    }
                                    startActivity(intent);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String content, JSONObject msg) {
                        if (msg != null) {
                            try {
                                showToast(msg.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        progressDialog.dismiss();

                    }
                }));
    }

    /**
     * 账号密码登陆
     */
    @OnClick(R.id.tv_login_account)
    public void loginAccount() {
        skip(LoginPasswordActivity.class, false);
    }

    @OnClick(R.id.iv_login_wx)
    public void loginWx() {
        /**
         * 微信登陆
         */

        getWxAccount();
    }

    /**
     * 发起微信授权登录
     */
    private void getWxAccount() {
        // Sends a WeChat authorization request with the snsapi_userinfo scope and a fixed state
        // string.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_authorization_login";
        api.sendReq(req);
    }

    /**
     * 极光登陆别名code
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Code 0 stores an alias marker so onStart won't set it again. Code 6002 posts MSG_SET_ALIAS
     * again after 1000 * 60 = 60000 ms, carrying the same alias.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    PreferencesUtils.putString(CTX, "alias", "110");
                    break;

                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

            }
        }

    };

    /**
     * This handler is created while the activity is being built, so it uses that thread's looper.
     * Both onStart and the 6002 retry call JPush from here with msg.obj as the alias.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The alias is set only while nothing has been stored under "alias", which happens once
        // the callback returns code 0.
        String alias = PreferencesUtils.getString(CTX, "alias");
        if (StringUtil.isEmpty(alias)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "110"));
        }
    }

    /**
     * The scan span is 1000 ms, but MyLocationListener stops the client after its first callback,
     * so in practice one fix is taken per start.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度  LocationMode.Hight_Accuracy：高精度  LocationMode. Battery_Saving：低功耗  LocationMode. Device_Sensors：仅使用设备
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02  gcj02：国测局坐标  bd09ll：百度经纬度坐标  bd09：百度墨卡托坐标  海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        int span = 1000;
        option.setScanSpan(span);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        option.setLocationNotify(true);
        //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList()中得到
        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个SERVICE，并放到了独立进程。  设置是否在stop的时候杀死这个进程
        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，参数为false时过滤
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                // Only the first result is checked, and it belongs to ACCESS_COARSE_LOCATION, the
                // first entry in LOCATION_CITY.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "定位权限被禁止，无法获取位置信息！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // Cancelling the countdown stops it from updating the button while the screen is not
        // visible; the location client is stopped as well.
        mCountDownHelper.cancel();
        super.onStop();
        mLocationClient.stop();
    }

    /**
     * Saves the city and address from the first fix to preferences and sets cityCode for smsLogin.
     * It warns when there is no city code and then stops the client.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //保存定位到的城市和详细地址，并记录城市编码
            PreferencesUtils.putString(CTX, "location_city", location.getCity());
            PreferencesUtils.putString(CTX, "location_detail_message", location.getAddress().address);
            cityCode = location.getCityCode();
            if (cityCode == null || cityCode.length() == 0) {
                showToast("定位失败，请确认是否允许启用定位服务");
            }
            mLocationClient.stop();
        }
    }

}
