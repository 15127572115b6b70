/*
 * Screen for turning the gesture lock on or off. onStart reads the "isenable_gesture" flag and the
 * pattern stored under "user_gesture_key", and from them sets the switch, the status text and the
 * extra layout. Switching on opens Gesture1 with mode 1, and switching off clears the flag and
 * hides the layout. onStart runs again on return from Gesture1, so the screen shows whatever that
 * activity saved.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.LockPatternUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.view.SwitchView;

public class SetGesture1 extends Base1 {
	private SwitchView switchView;
	private TextView setTv;
	private LinearLayout layout;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_set_gesture;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.gesture_text);
		switchView = (SwitchView) findViewById(R.id.switch_view);
		// setTv and layout are looked up after this listener is attached; that works because the
		// listener only runs on a later user toggle.
		switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn(SwitchView view) {
				switchView.toggleSwitch(true);
				skip("mode", 1, Gesture1.class, false, false);
			}

			@Override
			public void toggleToOff(SwitchView view) {
				switchView.toggleSwitch(false);
				setTv.setText("未设置手势密码");
				layout.setVisibility(View.GONE);
				PreferencesUtils.putBoolean(CTX, "isenable_gesture", false);
			}
		});
		setTv = (TextView) findViewById(R.id.gesture_message);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean bb=PreferencesUtils.getBoolean(CTX,"isenable_gesture",false);
		String str =LockPatternUtils.getInstance(CTX).getLockPaternString("user_gesture_key");
		// The screen counts as set only when the flag is true and a non-empty pattern exists; a
		// true flag with no stored pattern falls to the else branch and shows the switch off.
		if(bb&&str!=null&&str.length()>0){
			setTv.setText("已设置手势密码");
			boolean b=PreferencesUtils.getBoolean(CTX,"isenable_gesture",false);
			switchView.setOpened(b);
			if(b){
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		}else{
			switchView.setOpened(false);
			setTv.setText("未设置手势密码");
			layout.setVisibility(View.GONE);
		}
	}

	public void buttonListener(View v){
		super.onClick(v);
		skip("mode", 1, Gesture1.class, false, false);
	}

}
