/*
 * Runs the app's four-tab main screen for a charging-pile app. It builds the tab indicators,
 * attaches one fragment per tab to a FragmentTabHost, and swaps title-bar widgets whenever the tab
 * changes. On creation it checks the stored access token, fetches the customer detail and stores
 * it locally, and takes one Baidu location fix whose city goes into preferences and the title bar.
 * A QR scan sets qrCodeType, and the next onStart sends the scanned code to the charge-start
 * request; EventBus push events then finish that flow by opening the charging or emergency screen.
 * Tab badge dots follow boolean preferences that showRedNotice reads.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.NotificationsUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.ui.fragment.FragmentPage;
import com.brinevan.chargingpile.mvp.ui.fragment.FragmentPage2;
import com.brinevan.chargingpile.mvp.ui.fragment.FragmentPage3;
import com.brinevan.chargingpile.mvp.ui.fragment.FragmentPage4;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.Constant;
import com.me.libs.model.ChargePile;
import com.me.libs.model.EventJg;
import com.me.libs.model.JiGuangModel;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as the shared dialog's listener through click() and as the home fragment's listener through
 * onFragmentItemClick, so one instance receives both kinds of taps.
 */
public class Main1 extends Base1 implements CommonDialog.CommonListener, FragmentPage.MainFragmentClick {

    /**
     * Request code sent with the location and phone-state permission request in onStart; a grant
     * restarts the location client.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 100;
    /**
     * Request code for the camera request made in scanCodeStartPlie; a grant opens the scanner
     * from onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    Context context;
    FragmentTabHost fragmentTabHost;
    CommonDialog commonDialog;
    /**
     * The labels also serve as tab ids, and onTabChanged matches them to find the tab index, so
     * they must stay unique. texts, images and fragmentArray are parallel by index: entry i of
     * each makes tab i.
     */
    String[] texts = {"首页", "发现", "充电记录", "我的"};
    int[] images = new int[]{R.drawable.tabcontent_btn1, R.drawable.tabcontent_btn2, R.drawable.tabcontent_btn3,
            R.drawable.tabcontent_btn4};
    Class[] fragmentArray = new Class[]{FragmentPage.class, FragmentPage2.class
            , FragmentPage3.class, FragmentPage4.class};
    /**
     * Created and started in initView, and stopped again in onReceiveLocation, onStop and
     * onDestroy.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    public static String carNo = "JMRJY001";
    public static String pileNo = "XX2018002";
    /**
     * Order number from the last non-emergency charge-start response; a type "1" push event or an
     * immediate isStart reply uses it and then clears it.
     */
    private String chargeOrderNo;
    /**
     * Set when charge-start reports demandType "6". A type "0" push event then routes to
     * Emergency, and a type "-1" event clears it.
     */
    private String emergencyOderNo;
    /**
     * Chooses what the shared dialog's confirm does in click(): 1 opens system settings, 2 logs
     * out. It must be set before the dialog is shown.
     */
    private int commonDialogType = 0;
    /**
     * 0 means no scan pending; 1 is a normal scan and 2 an emergency scan. It is set just before
     * the scanner opens and is consumed and reset in onStart.
     */
    private int qrCodeType = 0;
    /**
     * Static, so every instance shares them. The only place that creates them is initView, and
     * onStop, loading and MyTask cancel them and set them to null.
     */
    private static Timer timer;
    private static MyTask timerTask;
    /**
     * Polling budget for MyTask, compared against iCountTask2, which grows by 2 on each tick.
     */
    private static int countTime = 30;
    private static int perTimeTask = 2;
    /**
     * Written in getIntentInfo: false when no token was stored and the login screen was started,
     * true otherwise.
     */
    private static boolean isCheckToken = true;

    private boolean isRunTask2 = false;
    /**
     * Running tick counter for MyTask. It is reset to 0 only when the budget runs out.
     */
    private int iCountTask2 = 0;

    /**
     * Requested as one batch in onStart whenever any of the three location or phone-state
     * permissions is missing, so the camera and storage permissions are asked for at the same
     * time.
     */
    private String[] PERMISSION_PIC = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int getContentViewID() {
        // Fills viewList, which initView and showRedNotice index by tab position, so it must run
        // before either of them.
        viewList = new ArrayList<>();
        // The fixed count of 4 matches the lengths of texts, images and fragmentArray.
        for (int i = 0; i < 4; i++) {
            View view = View.inflate(this, R.layout.tabcontent_item, null);
            ViewNewsHolder holder = new ViewNewsHolder(view);
            // The holder is stored as the tag so that showRedNotice can reach each tab's badge
            // later without a new findViewById.
            view.setTag(holder);
            holder.text.setText(texts[i]);
            holder.imageView.setImageResource(images[i]);
            // Badges start hidden; showRedNotice turns them on from preferences.
            holder.newsText.setVisibility(View.GONE);
            viewList.add(view);
        }
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before any request, so push events that arrive during
        // startup reach onEventMainThread. pageHandle then sends a user with no token to login,
        // and initData loads the profile.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pageHandle();
        Utils.closeAndroidPDialog();
        initData();
    }

    private void pageHandle() {
        Timber.i("h5跳转测试===================");
        // An empty or missing token opens Login1 through skip with its flag set to true.
        String token = PreferencesUtils.getString(CTX, "accessToken");
        if (StringUtil.isEmpty(token)) {
            skip(Login1.class, true);
        }
    }

    private void pageIntent(String id) {
        // Deep-link ids from the "id" query parameter; only "member" is routed, and null or any
        // other value does nothing.
        if (id != null) {
            Timber.i("测试页面=====%s", id);
            switch (id) {
                case "member":
                    skip(MemberActivity.class, false);
                    break;
            }

        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // With no token, the activity's own intent is reused: its target class name goes into
        // "className", and it is pointed at Login1. Its other extras and data are kept.
        if (StringUtil.isEmpty(PreferencesUtils.getString(CTX, "accessToken"))) {
            ComponentName componentName = new ComponentName(CTX, Login1.class);
            Intent intent = CTX.getIntent();
            intent.putExtra("className", intent.getComponent().getClassName());
            intent.setComponent(componentName);
            super.startActivity(intent);
            isCheckToken = false;
        } else {
            isCheckToken = true;
        }
        // Push payload routing by content type: 0 opens the charging detail and 1 the completion
        // screen, both with getContentMsg as the order number. 2 shows the expired-login dialog, 3
        // opens the refund detail, and 5 raises the news flag. Other values are ignored.
        JiGuangModel jgM = (JiGuangModel) getIntent().getSerializableExtra("jiguang_model");
        if (jgM != null) {
            switch (jgM.getContentType()) {
                case 0://充电中
                    skip("charging_detail_charge_order_no", jgM.getContentMsg(), ChargeingActivity.class, false);
                    break;
                case 1:
                    skip("charging_detail_charge_order_no", jgM.getContentMsg(), ChargeCompleteActivity.class, false);
                    break;
                case 2:
                    //重复弹框只显示一次
                    if (DataHelper.getIntergerSF(this, "dialog_tip_num") == 0) {
                        // The dialog may not exist yet, because getIntentInfo can run before
                        // initView creates it.
                        if (commonDialog == null) {
                            commonDialog = new CommonDialog(CTX, R.style.address_dialog);
                            commonDialog.setListener(this);
                        }
                        // The type is recorded before show() so that click() knows this confirm
                        // means log out.
                        commonDialogType = 2;
                        commonDialog.setCanceledOnTouchOutside(false);
                        commonDialog.show();
                        commonDialog.dialogCancelBtSet();
                        commonDialog.setDialogText("登录信息已过期，请重新登录");
                        DataHelper.setIntergerSF(this, "dialog_tip_num", 1);
                    }
                    break;
                case 3:
                    skip(RefundDetail1.class, false);
                    break;
                case 5:
                    PreferencesUtils.putBoolean(CTX, "new_news", true);
                    break;
            }
        }
    }

    /**
     * Stores the fix in preferences: city, city code, address and coordinates, with city and city
     * code also saved through DataHelper. It shows the city in the left title text and then stops
     * the client, so each start() yields one stored fix.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            PreferencesUtils.putString(CTX, "location_city", location.getCity());
            PreferencesUtils.putString(CTX, "location_city_code", location.getCityCode());
            PreferencesUtils.putString(CTX, "location_detail_message", location.getAddress().address);
            // Coordinates are narrowed from double to float for storage.
            PreferencesUtils.putFloat(CTX, "location_longitude", (float) location.getLongitude());
            PreferencesUtils.putFloat(CTX, "location_latitude", (float) location.getLatitude());
            PreferencesUtils.putString(CTX, "location_adress", location.getAddrStr());
            DataHelper.setStringSF(CTX, "location_city_code", location.getCityCode());
            DataHelper.setStringSF(CTX, "location_city", location.getCity());
            leftTv.setText(location.getCity());
            // Without this stop, the 1000 ms scan span set in initLocation would keep delivering
            // results about once a second.
            mLocationClient.stop();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        context = this;
        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host must be set up with its fragment container before addTab is called.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.maincontent);
        // 设置分割线颜色
        fragmentTabHost.getTabWidget().setDividerDrawable(R.color.white);

        for (int i = 0; i < texts.length; i++) {
            // Each tab's id is its label, and its indicator is the view prebuilt in
            // getContentViewID.
            TabHost.TabSpec spec = fragmentTabHost.newTabSpec(texts[i])
                    .setIndicator(viewList.get(i));

            fragmentTabHost.addTab(spec, fragmentArray[i], null);
        }
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Turns the tab id back into its index for setTitleName; an unknown id changes
                // nothing.
                if (texts[0].equals(tabId)) {
                    setTitleName(0);
                } else if (texts[1].equals(tabId)) {
                    setTitleName(1);
                } else if (texts[2].equals(tabId)) {
                    setTitleName(2);
                } else if (texts[3].equals(tabId)) {
                    setTitleName(3);
                }
            }
        });
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // Options are applied before start() so that the first request already uses them.
        initLocation();
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // May already exist if getIntentInfo showed the expired-login dialog.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(CTX, R.style.address_dialog);
            commonDialog.setListener(this);
        }
        // The settings prompt appears at most once per install. "notification" is set to true
        // after the first showing, whatever the user chooses.
        if (!NotificationsUtils.isNotificationEnabled(CTX)
                && !PreferencesUtils.getBoolean(CTX, "notification", false)) {
            commonDialogType = 1;
            commonDialog.show();
            commonDialog.setDialogText("应用需通知权限，是否前往设置");
            PreferencesUtils.putBoolean(CTX, "notification", true);
        }
        qrCodeType = 0;

        // Fresh objects are needed because a cancelled Timer or TimerTask cannot be scheduled
        // again.
        timer = new Timer();
        timerTask = new MyTask();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the left city area does nothing.
        leftLayout.setOnClickListener(view -> {
        });
        rightLayout.setOnClickListener(view -> {
            // Clearing "new_news" before leaving means the news dot is hidden when showRedNotice
            // runs in the next onStart.
            PreferencesUtils.putBoolean(CTX, "new_news", false);
            skip(News1.class, false);
        });
    }

    @Override
    protected void getDatas() {
        super.getDatas();
        // Resets the title bar to the home tab's layout. The left text stays blank until the
        // location listener fills in the city.
        setTitle(R.string.tabhost_txt1);
        leftImg.setVisibility(View.GONE);
        leftImg2.setVisibility(View.GONE);
        leftImg2.setImageResource(R.mipmap.arrow_down_icon);
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setText("");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.news_icon);

        // Handles a deep link in the launching intent; links that arrive later come through
        // onNewIntent.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            pageIntent(id);
        }
    }

    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        if (eventJg != null) {
            try {
                // Content types are compared as strings: "0", "1" and "-1". Any other value is
                // ignored, and any exception in the branches is caught and printed.
                if ("0".equals(eventJg.getContentType())) {
                    dissmissProgress();
                    // Reads the pile code saved by the scan step rather than taking it from the
                    // event.
                    String pileCode = PreferencesUtils.getString(CTX, "qr_code_number");
                    showToast("逆变器已启动");
                    // A pending emergency order opens Emergency with both open and start passed as
                    // false. Otherwise the normal order number is cleared and StartCharging1 opens
                    // for the pile.
                    if (!TextUtils.isEmpty(emergencyOderNo)) {
                        skip("charging_detail_charge_order_no", emergencyOderNo,
                                "pile_code_number", pileCode,
                                "charging_is_open",
                                false,
                                "charging_is_start", false, Emergency.class, false);
                    } else {
                        chargeOrderNo = "";
                        skip("pile_code_number", pileCode, StartCharging1.class, false);
                    }
                } else if ("1".equals(eventJg.getContentType())) {
                    // Handled only while Constant.IS_STARTCHARGING is false. In that case it opens
                    // the charging screen for the saved order and clears it, or shows a toast when
                    // no order number is held.
                    if (!Constant.IS_STARTCHARGING) {
                        progressDialog.dismiss();
                        showToast("充电开关已开启");
                        if (!StringUtil.isEmpty(chargeOrderNo)) {
                            showToast("充电开关已开启！");
                            skip("charging_detail_charge_order_no", chargeOrderNo, ChargeingActivity.class, false);
                            chargeOrderNo = "";
                        } else {
                            showToast("充电桩当前不在充电状态");
                        }
                    }
                } else if ("-1".equals(eventJg.getContentType())) {
                    emergencyOderNo = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If any of the three checked permissions is missing, the whole PERMISSION_PIC set is
        // requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSION_PIC, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
        // Resumes a scan: if qrCodeType is 1 or 2 and qr_code_number is non-empty when the
        // activity starts again, the code is sent to startChargeNew. Both branches make the same
        // call.
        String qrCode = PreferencesUtils.getString(CTX, "qr_code_number");
        if (qrCodeType == 1 && !StringUtil.isEmpty(qrCode)) {
            startChargeNew(qrCode);
        } else if (qrCodeType == 2 && !StringUtil.isEmpty(qrCode)) {
            startChargeNew(qrCode);
        }
        // Resetting here means a later return to this screen does not send the same code a second
        // time.
        qrCodeType = 0;
        // Refreshes the news dot and all four tab badges from preferences.
        showRedNotice(true);
    }

    private void initData() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        // Sends the cust/detail request with the current token. The whole response body is parsed
        // as a User with Gson.
        params.put("access_token", userManager.getUserAccessToken());
        RequestClient.getRequestClient().post("cust/detail", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        User userm = new Gson().fromJson(response.toString(), User.class);
                        if (userm != null) {
                            if (userm.getCarInfo() != null) {
                                mSqliteDataProvider.createCar(userm.getCarInfo(), userm.getCustomerAccount());
                            }
                            if (userm.getGroupUserInfo() != null) {
                                mSqliteDataProvider.createGroupUser(userm.getGroupUserInfo(), userManager.getUserAccessToken());
                            }
                            // The id is pinned to 1, and the token and account are taken from the
                            // in-memory user, overriding the response, before the record is
                            // stored.
                            userm.setId(1);
                            User tempUserm = userManager.getUserInstance();
                            userm.setAccessToken(tempUserm.getAccessToken());
                            userm.setCustomerAccount(tempUserm.getCustomerAccount());
                            mSqliteDataProvider.createUser(userm);
                            // After the user is saved, cars are deleted and the response's car
                            // info is created again with the same account.
                            mSqliteDataProvider.deleteCars();
                            mSqliteDataProvider.createCar(userm.getCarInfo(), userm.getCustomerAccount());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The progress dialog is dismissed in success, failure and finish alike, so
                // whichever callback runs, the spinner goes away.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                if (message != null) {
                    try {
                        // Shows the server's "message" field; if that field is missing, getString
                        // throws, and the exception is caught and printed.
                        showToast(message.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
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


    @Override
    public void click() {
        // Type 1 opens the general system settings screen.
        if (commonDialogType == 1) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (commonDialogType == 2) {
            // Logging out marks the dialog as shown and blanks the stored token. It reads the
            // account before ArmsUtils.killAll closes the activities, then opens Login1 with that
            // account as "phone".
            DataHelper.setIntergerSF(this, "dialog_tip_num", 1);
            PreferencesUtils.putString(CTX, "accessToken", "");
            User u = userManager.getUserInstance();
            ArmsUtils.killAll();
            skip("phone", u.getCustomerAccount(), Login1.class, false);
        }
    }

    private void setTitleName(int num) {
        // Index 0 is the home layout: news icon, city text and news dot. Every other tab hides
        // those. Each case clears its own tab's badge flag before showRedNotice, so the selected
        // tab's badge disappears. For example, with home_new_news2 true, choosing tab 1 sets it
        // false, and badge 1 is hidden.
        switch (num) {
            case 0:
                setTitle(R.string.tabhost_txt1);
                rightImg.setVisibility(View.VISIBLE);
                leftImg2.setVisibility(View.GONE);
                leftImg2.setImageResource(R.mipmap.arrow_down_icon);
                leftTv.setVisibility(View.VISIBLE);
                PreferencesUtils.putBoolean(CTX, "home_new_news1", false);
                showRedNotice(true);
                break;
            case 1:
                setTitle(R.string.tabhost_txt2);
                rightImg.setVisibility(View.GONE);
                leftImg2.setVisibility(View.GONE);
                leftTv.setVisibility(View.GONE);
                rightNewsTv.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(CTX, "home_new_news2", false);
                showRedNotice(false);
                break;
            case 2:
                // This tab sets the title text directly on titleTv, while the other cases call
                // setTitle.
                titleTv.setText(R.string.tabhost_txt3);
                rightNewsTv.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                leftImg2.setVisibility(View.GONE);
                leftTv.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(CTX, "home_new_news3", false);
                showRedNotice(false);
                break;
            case 3:
                setTitle(R.string.tabhost_txt4);
                rightImg.setVisibility(View.GONE);
                leftImg2.setVisibility(View.GONE);
                leftTv.setVisibility(View.GONE);
                rightNewsTv.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(CTX, "home_new_news4", false);
                showRedNotice(false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read. For the location request that is ACCESS_COARSE_LOCATION,
        // the first entry of PERMISSION_PIC.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
            } else {
                Toast.makeText(CTX, "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
            }
            // The location branch returns here, so super is reached only for the camera request
            // and unknown codes.
            return;
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // scanType 0 opens a normal scan with qrCodeType 1; any other value opens an
                // emergency scan with qrCodeType 2. The stored code is cleared first, so a stale
                // code cannot start a charge in onStart.
                if (scanType == 0) {
                    PreferencesUtils.putString(CTX, "qr_code_number", "");
                    qrCodeType = 1;
                    skip("QRCodeTitle", "扫一扫", ScanQRCode1.class, false);
                } else {
                    PreferencesUtils.putString(CTX, "qr_code_number", "");
                    qrCodeType = 2;
                    skip("QRCodeTitle", "应急充电", ScanQRCode1.class, false);
                }
            } else {
                Toast.makeText(CTX, "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initLocation() {
        // Results use the bd09ll coordinate system, and those are the longitude and latitude the
        // listener stores.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setScanSpan(1000);// 设置发起连续定位请求的间隔（毫秒）
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(true);// gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);// 需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// stop的时候杀死定位SDK的进程
        option.setEnableSimulateGps(false);// 过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links sent to an existing instance go through the same pageIntent routing that
        // getDatas uses for the launch intent.
        Uri uri = intent.getData();
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            pageIntent(id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The location client is stopped, and the shared timer and task are cancelled and set to
        // null. Only initView creates new ones.
        mLocationClient.stop();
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        mLocationClient.stop();
    }

    public void homeRightnowCharge(View view) {
        // Layout click handler that runs the base onClick and then opens the appointment screen
        // with type 1, the same as fragment tag 1.
        super.onClick(view);
        skip("chargeing_appoint_type", 1, AppointChargeActivity.class, false);
    }

    public void homeAppointCharge(View view) {
        // Same as the handler above but with appointment type 2, which matches fragment tag 2.
        super.onClick(view);
        skip("chargeing_appoint_type", 2, AppointChargeActivity.class, false);
    }

    /**
     * 扫码启动充电桩
     */
    private void scanCodeStartPlie() {
        // Set to 0 so that, if permission must be requested, onRequestPermissionsResult takes the
        // normal-scan path.
        scanType = 0;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When the camera permission is missing, the scanner opens later from
            // onRequestPermissionsResult, with the same steps as the else branch.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            PreferencesUtils.putString(CTX, "qr_code_number", "");
            qrCodeType = 1;
            skip("QRCodeTitle", "扫一扫", ScanQRCode1.class, false);
        }
    }

    public void startChargeNew(String pileCode) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        // Sends the token and pile code to order/charge-start. The reply is split on demandType
        // "6" (emergency) versus anything else.
        params.put("access_token", userManager.getUserAccessToken());
        params.put("pileCode", pileCode);
        RequestClient.getRequestClient().post("order/charge-start", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // getString throws when "demandType" is absent, so such a response goes to
                        // the catch and neither branch runs. Only the progress dialog is then
                        // dismissed.
                        if (response.getString("demandType") != null && response.getString("demandType").equals("6")) {
                            emergencyOderNo = response.getString("chargeOrderNo");
                            // In the emergency branch both flags are required, because getBoolean
                            // throws if either is absent. If both are false nothing opens now, and
                            // the saved order waits for a type "0" push event.
                            boolean isOpen = response.getBoolean("inverterIsOpen");
                            boolean isStart = response.getBoolean("isStart");
                            if (isOpen || isStart) {
                                if (TextUtils.isEmpty(emergencyOderNo)) {
                                    showToast("该充电桩不在充电状态!");
                                } else {
                                    skip("charging_detail_charge_order_no", emergencyOderNo,
                                            "pile_code_number", pileCode,
                                            "charging_is_open",
                                            isOpen,
                                            "charging_is_start", isStart, Emergency.class, false);
                                }
                            }
                        } else {
                            // has() checks keep the defaults for missing keys. If isStart is
                            // false, chargeOrderNo stays set for a later type "1" push event to
                            // use.
                            if (response.has("chargeOrderNo")) {
                                chargeOrderNo = response.getString("chargeOrderNo");
                            }
                            boolean isStart = false;
                            if (response.has("isStart")) {
                                isStart = response.getBoolean("isStart");
                            }
                            // Example: a reply with chargeOrderNo "A1" and isStart true opens the
                            // charging screen for "A1" at once and clears the field. The same
                            // reply with isStart false only stores "A1".
                            if (isStart) {
                                dissmissProgress();
                                if (!StringUtil.isEmpty(chargeOrderNo)) {
                                    showToast("充电开关已开启！");
                                    skip("charging_detail_charge_order_no", chargeOrderNo, ChargeingActivity.class, false);
                                    chargeOrderNo = "";
                                } else {
                                    showToast("充电桩当前不在充电状态");
                                    chargeOrderNo = "";
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                if (message != null) {
                    try {
                        showToast(message.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    public void homeAccount(View view) {
        // Opens the appointment screen with type 7, the same as fragment tag 4.
        super.onClick(view);
        skip("chargeing_appoint_type", 7, AppointChargeActivity.class, false);
    }

    public void accountListener(View v) {
        super.onClick(v);
        skip(MyAccount1.class, false);
    }

    public void memEntranceListener(View v) {
        super.onClick(v);
        // Reads the user stored by initData. A member level above 0 opens the member page;
        // otherwise the purchase page opens.
        User user = mSqliteDataProvider.getUser();
        if (user.getMemberLevel() > 0) {
            skip(MemberActivity.class, false);
        } else {
            skip(MemberBuyActivity.class, false);
        }
    }

    public void myPersonalListener(View view) {
        super.onClick(view);
        skip(MyPersonal1.class, false);
    }

    public void myGroupListener(View view) {
        super.onClick(view);
        skip(GroupAccountActivity.class, false);
    }

    public void myCityCostListener(View view) {
        super.onClick(view);
        skip(Postage1.class, false);
    }

    public void myChargingRecordListener(View view) {
        super.onClick(view);
        skip(ChargeRecord1.class, false);
    }

    /**
     * 邀请有礼
     */
    public void myInvitationListener(View view) {
        super.onClick(view);
        skip(InvitationActivity.class, false);
    }

    /**
     * 我的发票
     */
    public void myInvoiceListener(View view) {
        super.onClick(view);
        skip(InvoiceActivity.class, false);
    }

    /**
     * 充值激活码
     */
    public void myActivationListener(View view) {
        super.onClick(view);
        skip(ActivationCodeActivity.class, false);
    }

    /**
     * 设置
     */
    public void mySetListener(View view) {
        super.onClick(view);
        skip(MySet1.class, false);
    }

    public void myWalletListener(View view) {
        super.onClick(view);
        skip(MyWallet1.class, false);
    }

    /**
     * Holds the label, icon and badge of one tab indicator, attached to that view as its tag.
     */
    static class ViewNewsHolder {

        TextView text;
        ImageView imageView;
        TextView newsText;

        ViewNewsHolder(View view) {
            text = (TextView) view.findViewById(R.id.text);
            newsText = (TextView) view.findViewById(R.id.news_text);
            imageView = (ImageView) view.findViewById(R.id.image);
        }

    }

    /**
     * Tab indicator views, indexed 0 to 3 in tab order.
     */
    private List<View> viewList;

    /**
     * Set to 0 by scanCodeStartPlie; onRequestPermissionsResult reads it to choose normal or
     * emergency scan.
     */
    private int scanType;

    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 means the first press
     * always prompts.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms end the process. For example, a press at 10000
            // prompts and a press at 11500 exits, but a press at 12500 would prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                CTX.finish();
                System.exit(0);
            }
            // Both presses consume the key, so the base class never sees a back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the thread that builds the activity. MyTask posts each tick through it so polling
     * and UI work run on that thread. Messages sent to it do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Called only from MyTask.run. It polls charge/pile-online-view for the pile and parses the
     * reply as a ChargePile.
     */
    private void loading(String pileCode, String chargeOrderNo) {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("pileCode", pileCode);
        RequestClient.getRequestClient().post("charge/pile-online-view", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        ChargePile chargePile = new Gson().fromJson(response.toString(), ChargePile.class);
                        if (chargePile != null) {
                            // A non-zero flagCharge stops polling, hides the progress dialog and
                            // opens the charging screen for the order number passed in, not the
                            // field. A zero flag does nothing, so the next tick polls again.
                            if (chargePile.getFlagCharge() != 0) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }

                                if (timerTask != null) {
                                    timerTask.cancel();
                                    timerTask = null;
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                showToast("充电桩已启动充电");
                                skip("charging_detail_charge_order_no", chargeOrderNo, ChargeingActivity.class, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(String error, JSONObject message) {
                // Any failure stops polling at once and shows the server message when one is
                // present.
                try {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (message != null) {
                        showToast(message.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

        }));
    }

    @Override
    public void onFragmentItemClick(int tag) {
        // Tags 1, 2 and 4 open the appointment screen with types 1, 2 and 7; tag 3 starts a QR
        // scan. Any other tag is ignored.
        switch (tag) {
            case 1:
                skip("chargeing_appoint_type", 1, AppointChargeActivity.class, false);
                break;
            case 2:
                skip("chargeing_appoint_type", 2, AppointChargeActivity.class, false);
                break;
            case 3:
                scanCodeStartPlie();
                break;
            case 4:
                skip("chargeing_appoint_type", 7, AppointChargeActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * A polling tick that carries its own pile code and order number. Both must be set before it
     * is scheduled, because run hands them to loading.
     */
    public class MyTask extends TimerTask {

        private String taskPileCode;
        private String chargeOrderNo;

        String getTaskPileCode() {
            return taskPileCode;
        }

        public void setTaskPileCode(String taskPileCode) {
            this.taskPileCode = taskPileCode;
        }

        public String getChargeOrderNo() {
            return chargeOrderNo;
        }

        public void setChargeOrderNo(String chargeOrderNo) {
            this.chargeOrderNo = chargeOrderNo;
        }

        @Override
        public void run() {
            // Each tick moves to the handler's thread, so the counter, dialogs and toasts are
            // touched only there.
            handler.post(() -> {
                // With countTime 30 and a step of 2, loading runs on ticks where the counter is 0,
                // 2, up to 28, which is 15 polls. When the counter reaches 30, polling gives up.
                if (countTime > iCountTask2) {
                    loading(getTaskPileCode(), getChargeOrderNo());
                    iCountTask2 = iCountTask2 + 2;
                } else {
                    // On giving up it cancels the shared timer and task, hides progress, resets
                    // the counter to 0 for the next run, and shows a retry toast.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    isRunTask2 = false;
                    iCountTask2 = 0;
                    showToast("数据请求异常，请重试");
                }
            });
        }
    }

    private void showRedNotice(boolean isShowNews) {
        // The news dot shows only when isShowNews is true and "new_news" is set. Then the badge on
        // tab index N-1 follows preference home_new_newsN, for N from 1 to 4.
        if (isShowNews) {
            if (PreferencesUtils.getBoolean(CTX, "new_news")) {
                rightNewsTv.setVisibility(View.VISIBLE);
            } else {
                rightNewsTv.setVisibility(View.GONE);
            }
        } else {
            rightNewsTv.setVisibility(View.GONE);
        }

        if (PreferencesUtils.getBoolean(CTX, "home_new_news1")) {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(0).getTag();
            v.newsText.setVisibility(View.VISIBLE);
        } else {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(0).getTag();
            v.newsText.setVisibility(View.GONE);
        }

        if (PreferencesUtils.getBoolean(CTX, "home_new_news2")) {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(1).getTag();
            v.newsText.setVisibility(View.VISIBLE);
        } else {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(1).getTag();
            v.newsText.setVisibility(View.GONE);
        }

        if (PreferencesUtils.getBoolean(CTX, "home_new_news3")) {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(2).getTag();
            v.newsText.setVisibility(View.VISIBLE);
        } else {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(2).getTag();
            v.newsText.setVisibility(View.GONE);
        }

        if (PreferencesUtils.getBoolean(CTX, "home_new_news4")) {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(3).getTag();
            v.newsText.setVisibility(View.VISIBLE);
        } else {
            ViewNewsHolder v = (ViewNewsHolder) viewList.get(3).getTag();
            v.newsText.setVisibility(View.GONE);
        }
    }

}
