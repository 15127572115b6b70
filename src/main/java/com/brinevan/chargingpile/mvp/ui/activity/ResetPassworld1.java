/*
 * Runs the password-reset screen on Base1 with no presenter, using the CTX, progressDialog and
 * showToast it provides. getSmsCode sends a GET to sms-code and saves the returned code index in
 * shared preferences. resetPass posts the phone, code, that index and the new password to
 * forgot-pwd, so a code request must succeed before the reset can use a fresh index. onDestroy
 * removes both saved entries.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.InputTextHelper;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.xuexiang.xui.utils.CountDownButtonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ResetPassworld1 extends Base1 {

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
	@BindView(R.id.btn_commit)
	Button mSubmitButton;

	/**
	 * Null until initView runs, which is why onDestroy checks it.
	 */
	private CountDownButtonHelper mCountDownHelper;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_reset_password;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setTitle(R.string.reste_passworld);

		// The same 60-step countdown as registration, but with a lower-case s suffix, for example
		// 42s.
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
	}

	@Override
	protected void setListener() {
		super.setListener();

		// Registers the four inputs with mSubmitButton as the main view and sets no check
		// listener.
		InputTextHelper.with(this)
				.setMain(mSubmitButton)
				.addView(mTelEdt)
				.addView(mSmsEdt)
				.addView(mPassEdt)
				.addView(mSurePassEdt)
				.build();
	}

	@OnClick({R.id.code_btn})
	public void getSmsCode() {
		// The empty check runs before isMobileNO; if either fails, the countdown never starts.
		if (StringUtil.isEmpty(mTelEdt.getText().toString()) || Utils.isMobileNO(mTelEdt.getText().toString()) == false) {
			showToast("手机号格式错误");
			return;
		}
		mCountDownHelper.start();
		// This screen sends code type 2, while registration sends 1.
		getSmsCode(2);
	}

	private void getSmsCode(int infoType) {
		// onSuccess, onFailure and onFinish each dismiss this dialog, so it closes whichever of
		// them fires.
		progressDialog.show();
		RequestParams mRequestParams = new RequestParams();

		mRequestParams.put("infoType", infoType);
		mRequestParams.put("phone", mTelEdt.getText().toString());
		mRequestParams.put("clientId", "YOUR_CLIENT_ID");

		// The third argument is true for this GET and false for the forgot-pwd POST.
		RequestClient.getRequestClient().get("sms-code", mRequestParams, true, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
			@Override
			public void onSuccess(JSONObject mJsonObject) {
				if (mJsonObject != null) {
					try {
						// A missing codeIndex or phone key throws here; the catch below swallows
						// it, so no confirmation toast appears and no later value is saved.
						Timber.i("codeIndex: " + mJsonObject.getString("codeIndex") + "\n");

						// the response field "phone" carries the sent verification code
						DataHelper.setStringSF(CTX, "sms_code", mJsonObject.getString("phone"));
						// resetPass later reads this index and sends it as codeIndex; the
						// read-back on the next line only logs it.
						DataHelper.setIntergerSF(CTX, "sms_code_index", mJsonObject.getInt("codeIndex"));
						Timber.i("codeIndex: " + DataHelper.getIntergerSF(CTX, "sms_code_index") + "\n");
						showToast("验证码已发送");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				progressDialog.dismiss();
			}

			@Override
			public void onFailure(String message, JSONObject mJsonObject) {
				// Shows the server's message field when a body exists, otherwise a generic
				// network-retry toast.
				try {
					if (mJsonObject != null) {
						showToast(mJsonObject.getString("message"));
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

	@OnClick({R.id.btn_commit})
	public void smsLogin() {

		// Stops at the first failed check, in order: phone format, trimmed password length from 6
		// to 18, then a confirm value that is non-empty and equal to the untrimmed password. For
		// example, abcde fails on length, and abcdef passes only if the confirm field is exactly
		// abcdef.
		if (!Utils.isMobileNO(mTelEdt.getText().toString())) {
			showToast("手机号格式错误");
			return;
		} else if (mPassEdt.getText().toString().trim().length() < 6 || mPassEdt.getText().toString().trim().length() > 18) {
			showToast("密码长度不符合(6-18位，可包含字母数字下划线)");
			return;
		} else if (StringUtil.isEmpty(mSurePassEdt.getText().toString()) || mSurePassEdt.getText().toString().equals(mPassEdt.getText().toString()) == false) {
			showToast("确认密码有误");
			return;
		}

		resetPass();
	}

	private void resetPass() {
		progressDialog.show();

		RequestParams mRequestParams = new RequestParams();
		// userType 1 is sent with the trimmed phone and code; codeIndex comes from the index that
		// the last successful getSmsCode saved.
		mRequestParams.put("userType", 1);
		mRequestParams.put("phone", mTelEdt.getText().toString().trim());
		mRequestParams.put("codeIndex", DataHelper.getIntergerSF(CTX, "sms_code_index"));
		mRequestParams.put("code", mSmsEdt.getText().toString().trim());
		// Takes the password from the confirm field, which smsLogin has already required to match
		// mPassEdt.
		mRequestParams.put("password", mSurePassEdt.getText().toString().trim());

		RequestClient.getRequestClient().post("forgot-pwd", mRequestParams, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
			@Override
			public void onSuccess(JSONObject mJsonObject) {
				// On success the screen closes without a toast.
				CTX.finish();
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(String message, JSONObject mJsonObject) {
				if (mJsonObject != null) {
					try {
						// A failure with a body shows code:message, built from the code and
						// message fields; without a body no toast is shown.
						showToast(mJsonObject.getInt("code") + ":" + mJsonObject.getString("message"));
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
	protected void onDestroy() {
		super.onDestroy();

		if (mCountDownHelper != null) {
			mCountDownHelper.cancel();
		}
		// Removes both saved SMS entries so a later reset screen cannot pick up this screen's
		// index.
		DataHelper.removeSF(CTX, "sms_code");
		DataHelper.removeSF(CTX, "sms_code_index");
	}

}
