/*
 * Runs a single-field edit screen whose behaviour is chosen by the integer intent extra
 * "input_message_type": it sets the title and keyboard, validates the entry, and hands the trimmed
 * text back to the caller as the "input_message" result extra. Phone and nickname entries are
 * first saved to the server through RequestClient, and the screen finishes only when that request
 * succeeds. Other entries return right away. The car-plate mode swaps the system keyboard for a
 * KeyboardUtil keyboard, and the back-key handler closes that keyboard before it leaves the
 * screen.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.KeyboardUtil;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Input1 extends Base1{
	/**
	 * Type codes used below: 1 phone, 2 nickname, 3 car plate, 4 remaining charge, 5 contact, 6
	 * address. The default 0 leaves the title unset and accepts any non-empty text.
	 */
	private int inputType = 0;
	private EditText edtTxt;
	private TextView msgTv;
	/**
	 * Optional initial text for the field, taken from the same "input_message" key the result is
	 * returned under.
	 */
	private String inputString;
	@Override
	protected int getContentViewID() {
		return R.layout.activity_input_message;
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		inputType = getIntent().getIntExtra("input_message_type", 0);
		inputString = getIntent().getStringExtra("input_message");
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText(R.string.sure);
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means whitespace-only input counts as empty.
				final String inputMsg = edtTxt.getText().toString().trim();
				// For types 1 and 5 the mobile-number check runs before the empty check, so the
				// hint text below is reached for them only if isMobileNO accepted the text.
				if(inputType == 1 && !Utils.isMobileNO(inputMsg)){
					showToast("请输入正确的手机号");
				}else if(inputType == 5 && !Utils.isMobileNO(inputMsg)){
					showToast("请输入正确的联系方式");
				}else if(inputMsg == null || inputMsg.length() <= 0) {
					msgTv.setVisibility(View.VISIBLE);
					// Shows an inline hint instead of a toast, and returns without setting any
					// result.
					switch (inputType) {
					case 2:
						msgTv.setText("请输入昵称");
						break;
					case 1:
						msgTv.setText("请输入手机号");
						break;
					case 3:
						msgTv.setText("请输入车牌号");
						break;
					case 4:
						msgTv.setText("请输入剩余电量");
						break;
					case 5:
						msgTv.setText("请输入联系方式");
						break;
					case 6:
						msgTv.setText("请输入具体地址");
						break;
					default:
						break;
					}
					return ;
				}else {
					// Only phone and nickname are saved remotely, sent to "cust/update" with
					// infoType 2 and the user's access token. The result is set only in onSuccess,
					// so a failed save keeps the screen open.
					if(inputType == 2 || inputType == 1){
						progressDialog.show();
						RequestParams params = new RequestParams();
						params.put("access_token", userManager.getUserAccessToken());
						if(inputType == 1){
							params.put("phone", inputMsg);
						}else if(inputType == 2){
							params.put("nickname", inputMsg);
						}
						params.put("infoType", 2);
						RequestClient.getRequestClient().post("cust/update", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									Intent intent = new Intent();
									intent.putExtra("input_message", inputMsg);
									setResult(RESULT_OK, intent);
									CTX.finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
								progressDialog.dismiss();
							}

							@Override
							public void onFailure(String error, JSONObject message) {
								// A null message means the failure shows nothing and only the
								// dialog is dismissed.
								if(message != null){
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
					}else if(inputType == 3){
						// Plate format is checked only after the empty check, so an empty plate
						// gets the inline hint, not this toast.
						if(!Utils.isCarNumber(inputMsg)){
							showToast("请输入正确的车牌号");
						}else{
							Intent intent = new Intent();
							intent.putExtra("input_message", inputMsg);
							setResult(RESULT_OK, intent);
							CTX.finish();
						}
					}else{
						Intent intent = new Intent();
						intent.putExtra("input_message", inputMsg);
						setResult(RESULT_OK, intent);
						CTX.finish();
					}
				}
			}
		});
		msgTv = (TextView) findViewById(R.id.inpuot_message_text);
		edtTxt = (EditText) findViewById(R.id.input_edit_text);
		// Prefill only when the caller supplied non-empty text.
		if(!StringUtil.isEmpty(inputString)){
			edtTxt.setText(inputString);
		}
		switch (inputType) {
		case 2:
			setTitle(R.string.my_person_nicheng);
			break;
		case 1:
			setTitle(R.string.my_person_telphone);
			edtTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 3:
			setTitle(R.string.car_number);
			// The custom keyboard is created on the first touch and the system soft input is
			// hidden. Later touches just show it again. Returning false lets the EditText still
			// handle the touch itself, for example to place the cursor.
			edtTxt.setOnTouchListener((view, event) -> {
				if(keyboardUtil == null){
					keyboardUtil = new KeyboardUtil(Input1.this, edtTxt);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                }else{
                    keyboardUtil.showKeyboard();
                }
                return false;
			});
			break;
		case 4:
			setTitle(R.string.charge_residual_electricity);
			edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 5:
			setTitle(R.string.my_person_telphone2);
			edtTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 6:
			setTitle(R.string.charge_address_remark);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stays null unless the screen is in type 3 and the field has been touched, which is why
	 * onKeyDown checks for null.
	 */
	private KeyboardUtil keyboardUtil;
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the custom keyboard if it is visible, and finishes the screen only on
		// a second press. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(keyboardUtil != null && keyboardUtil.isShow()){
				keyboardUtil.hideKeyboard();
			}else{
				finish();
			}
		}
		return false;
	}
}
