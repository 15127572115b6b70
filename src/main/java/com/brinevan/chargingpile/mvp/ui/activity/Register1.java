/*
 * Runs the sign-up screen. On creation it starts a Baidu location client whose listener fills the
 * city name and city code, requests the location and phone-state permissions if fine location is
 * missing, and restarts the client once that permission is granted. The code button checks the
 * phone number, starts a 60-second countdown and requests an SMS code, and the reply's values are
 * kept in shared preferences. The submit area checks agreement, the located city and every field,
 * then posts the registration with the stored code index and the city code. Leaving the screen
 * stops the countdown and the locator, and destroying it clears the stored SMS values.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.Manifest;
import android.app.VoiceInteractor;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.xuexiang.xui.utils.CountDownButtonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Register1 extends Base1 {

	@BindView(R.id.telphone_edt)
	EditText mTelEdt;

	@BindView(R.id.code_edt)
	EditText mSmsEdt;

	@BindView(R.id.code_btn)
	Button mSmsButton;

	@BindView(R.id.pass_edt)
	EditText mPassEdt;

	@BindView(R.id.sure_pass_edt)
	EditText mSurePassEdt;

	@BindView(R.id.button_agree)
	Button mAgreeButton;

	@BindView(R.id.custom_protocol)
	TextView mRegistTipTv;

	@BindView(R.id.text)
	TextView mLocalCityTv;

	@BindView(R.id.invitate_telphone_edt)
	TextView mInvitateTelTv;

	@BindView(R.id.layout_regist)
	LinearLayout mRegistLayout;

	/**
	 * Created in initView, so it is null before then; the listener, onRequestPermissionsResult and
	 * onStop all stop it.
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Set only by the location listener; registSubmit refuses to continue while it is null or
	 * empty, while cityCode is sent as it stands, even if null.
	 */
	private String city = null;
	private String cityCode = null;

	private CountDownButtonHelper mCountDownHelper;
	/**
	 * Lets onRequestPermissionsResult tell this screen's request apart from any other.
	 */
	private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

	@Override
	protected int getContentViewID() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		this.setTitle(R.string.register);

		mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
		// The client must exist before initLocation, which writes its options, and the options are
		// applied before start so the first fix already uses them.
		initLocation();
		mLocationClient.registerLocationListener(myListener);
		// Starts before the permission check below, so on a first run the fix may come back
		// without a city; the permission callback restarts it.
		mLocationClient.start();

		// Gray marks submission as inactive until the agreement button is toggled on in
		// customerAggre.
		mRegistLayout.setBackgroundResource(R.drawable.btn_gray_ring_bg);

		// The listener overwrites the helper's label on each tick, e.g. "59s", and sets a retry
		// label when the 60 seconds end; onStop cancels it.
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

		String[] LOCATION_CITY = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
				, Manifest.permission.ACCESS_FINE_LOCATION,   //不授权，则不能用bdlocation获取城市
				Manifest.permission.READ_PHONE_STATE};
		// Only fine location is checked, but when it is missing all three permissions are asked
		// for together under one request code.
		if (ContextCompat.checkSelfPermission(CTX, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(CTX, LOCATION_CITY, BAIDU_READ_PHONE_STATE);
		}


	}

	@Override
	public VoiceInteractor getVoiceInteractor() {
		return super.getVoiceInteractor();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Acts only for this screen's request code and only if fine location ended up granted;
		// stop then start forces a fresh fix because the listener stops the client after its first
		// result.
		if (requestCode == BAIDU_READ_PHONE_STATE
				&& ContextCompat.checkSelfPermission(CTX, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			mLocationClient.stop();
			mLocationClient.start();
		}
	}

	@OnClick(R.id.code_btn)
	public void getSmsCode() {
		// Same phone check as submission; on failure neither the countdown nor the request starts.
		if (StringUtil.isEmpty(mTelEdt.getText().toString()) || !Utils.isMobileNO(mTelEdt.getText().toString())) {
			showToast("手机号格式错误");
			return;
		}
		// The countdown starts before the server answers, so it keeps running even if the request
		// fails.
		mCountDownHelper.start();
		getSmsCode(1);
	}

	/**
	 * On success the reply's "phone" value is saved under sms_code and "codeIndex" under
	 * sms_code_index; registSubmit only checks that sms_code exists, and register sends the index.
	 * Each callback dismisses the dialog, so a second dismiss after onFinish is expected.
	 */
	private void getSmsCode(int infoType) {//infoType: 1 注册
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("infoType", infoType);
		params.put("phone", mTelEdt.getText().toString());
		params.put("clientId", "34362");
		RequestClient.getRequestClient().get("sms-code", params, true,
				new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
					@Override
					public void onSuccess(JSONObject response) {
						// A null reply, or a missing key, leaves the stored values and skips the
						// toast; the JSON error is only printed.
						if (response != null) {
							try {
								com.jess.arms.utils.DataHelper.setStringSF(CTX, "sms_code", response.getString("phone"));
								com.jess.arms.utils.DataHelper.setIntergerSF(CTX, "sms_code_index", response.getInt("codeIndex"));
								showToast("验证码已发送");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(String statusCode, JSONObject response) {
						// Shows the server's message when a body came back, otherwise a generic
						// network-problem toast.
						try {
							if (response != null) {
								showToast(response.getString("message"));
							} else {
								showToast("网络问题，请重试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						progressDialog.dismiss();
					}

					@Override
					public void onFinish() {
						progressDialog.dismiss();
					}

				}));
	}

	@OnClick(R.id.button_agree)
	public void customerAggre() {
		// The button's selected state is the agreement flag read by registSubmit; e.g. the first
		// tap selects it and turns the submit area orange, and a second tap clears it and restores
		// gray.
		mAgreeButton.setSelected(!mAgreeButton.isSelected());
		if (mAgreeButton.isSelected()) {
			mRegistLayout.setBackgroundResource(R.drawable.btn_orange_ring_bg);
		} else {
			mRegistLayout.setBackgroundResource(R.drawable.btn_gray_ring_bg);
		}
	}

	@OnClick(R.id.custom_protocol)
	public void registProtocol() {
		String registProtocolUrl = "https://charging.example/agreement";
		// Type 0 and the title's string resource id are passed as extras for WebViewActivity to
		// read.
		Intent i = new Intent(this, WebViewActivity.class);
		i.putExtra("webview_type", 0);
		i.putExtra("webview_title", R.string.registration_protocol);
		i.putExtra("webview_url", registProtocolUrl);
		startActivity(i);
	}

	@OnClick(R.id.layout_regist)
	public void registSubmit() {
		if (!mAgreeButton.isSelected()) return;
		if (StringUtil.isEmpty(city)) {
			mLocalCityTv.setTextColor(Color.RED);
			mLocalCityTv.setText("定位失败，请确认是否允许启用定位服务");
			return;
		}
		if (StringUtil.isEmpty(mTelEdt.getText().toString()) || !Utils.isMobileNO(mTelEdt.getText().toString())) {
			showToast("手机号格式错误");
			return;
		}
		// The inviter phone is optional: empty text passes, and only non-empty text must be a
		// mobile number.
		if (!StringUtil.isEmpty(mInvitateTelTv.getText().toString())
				&& !Utils.isMobileNO(mInvitateTelTv.getText().toString())) {
			showToast("好友手机号格式错误");
			return;
		}

		if (StringUtil.isEmpty(mSmsEdt.getText().toString())) {
			showToast("验证码不能为空");
			return;
		} else if (StringUtil.isEmpty(com.jess.arms.utils.DataHelper.getStringSF(CTX, "sms_code"))) {
			showToast("请先获取验证码");
			return;
		}
		if (StringUtil.isEmpty(mPassEdt.getText().toString())) {
			showToast("密码不能为空");
			return;
		} else if (mPassEdt.getText().toString().trim().length() < 6
				|| mPassEdt.getText().toString().trim().length() > 18) {
			showToast("密码长度不符合(6-18位，可包含字母数字下划线)");
			return;
		}
		// Compared without trimming, although both values are trimmed when sent.
		if (StringUtil.isEmpty(mSurePassEdt.getText().toString())
				|| !mSurePassEdt.getText().toString().equals(mPassEdt.getText().toString())) {
			showToast("确认密码有误");
			return;
		}

		register(mTelEdt.getText().toString().trim(), mSmsEdt.getText().toString().trim(),
				mPassEdt.getText().toString().trim(), mSurePassEdt.getText().toString().trim(),
				cityCode, mInvitateTelTv.getText().toString().trim());
	}

	/**
	 * Adds the push registration id and the stored device id to the form fields, and
	 * recommendPhone only when an inviter was entered.
	 */
	private void register(String telphone, String code, String pass, String surePass, String cityCode, String invitateTel) {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("phone", telphone);
		// The index saved from the SMS reply pairs the entered code with that request.
		params.put("codeIndex", com.jess.arms.utils.DataHelper.getIntergerSF(CTX, "sms_code_index"));
		params.put("code", code);
		params.put("cityCode", cityCode);
		params.put("password", pass);
		params.put("configpassword", surePass);
		params.put("clientId", "34362");
		params.put("registrationId", JPushInterface.getRegistrationID(CTX));//极光推送ID
		params.put("deviceIdentifier", com.jess.arms.utils.DataHelper.getStringSF(this, "sp_devices_id"));

		if (!StringUtil.isEmpty(invitateTel)) {
			params.put("recommendPhone", invitateTel);
		}
		RequestClient.getRequestClient().post("register", params, true,
				new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
					@Override
					public void onSuccess(JSONObject response) {
						// Success closes the screen without a message.
						CTX.finish();
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(String statusCode, JSONObject response) {
						try {
							// A failure with no body just dismisses the dialog, with no toast.
							if (response != null) {
								showToast(response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	 * Enables address results, which supply the city, city code and address that the listener
	 * reads.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
		option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
		//gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
		int span = 1000;
		option.setScanSpan(span);//可选，设置发起定位请求的间隔，int类型，单位ms
		//如果设置为0，则代表单次定位，即仅定位一次，默认为0
		//如果设置非0，需设置1000ms以上才有效
		option.setIsNeedAddress(true);//可选，设置是否使用地址信息，默认不使用
		option.setOpenGps(true);//可选，设置是否使用gps，默认false
		//使用高精度和仅用设备两种定位模式的，参数必须设置为true
		option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
		option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认不需要
		option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到，默认不需要
		option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Saves the raw city and address to preferences, then sets the city fields and the label:
		 * a red failure text when no city came back, gray current-city text otherwise.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location

			PreferencesUtils.putString(CTX, "location_city", location.getCity());
			PreferencesUtils.putString(CTX, "location_detail_message", location.getAddress().address);

			// Removes every occurrence of that character, e.g. "深圳市" becomes "深圳"; a null city
			// stays null.
			city = location.getCity() == null ? null : location.getCity().replace("市", "");
			cityCode = location.getCityCode();

			if (city == null || city.length() == 0) {
				mLocalCityTv.setTextColor(Color.RED);
				mLocalCityTv.setText("定位失败，请确认是否允许启用定位服务");
			} else {
				mLocalCityTv.setTextColor(getResources().getColorStateList(R.color.gray5));
				mLocalCityTv.setText("当前定位城市：" + city);
			}
			// The client stops after the first result, found or not. start() is called in initView
			// and again once location permission is granted; otherwise a failed fix is not retried.
			mLocationClient.stop();
		}
	}

	@Override
	protected void onStop() {
		// The location client is also stopped here, and nothing restarts it when the screen comes
		// back into view.
		mCountDownHelper.cancel();
		super.onStop();
		mLocationClient.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing both keys means a new instance of the screen needs a fresh code before it can
		// submit.
		com.jess.arms.utils.DataHelper.removeSF(CTX, "sms_code");
		com.jess.arms.utils.DataHelper.removeSF(CTX, "sms_code_index");
	}


}
