/*
 * Shows the account-security screen: the account name, the gesture-lock status, and entry points
 * to the gesture and login-password screens. initView fills the account once from the session
 * user, while onStart refreshes the gesture status each time the screen becomes visible, so a
 * change made in SetGesture1 shows on return.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.LockPatternUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.me.libs.model.User;

public class MyAccountSecurity1 extends Base1 {

    private TextView telTv;
    private TextView gestureTv;
    private TextView passTv;
    User user;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_myaccount_security;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_account_security);
        telTv = findViewById(R.id.my_security_telpass);
        gestureTv = findViewById(R.id.my_security_gesture);
        passTv = findViewById(R.id.my_security_loginpass);
        user = userManager.getUserInstance();
        telTv.setText(user.getCustomerAccount());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Three cases: with no saved pattern the status reads not set whatever the flag says; with
        // a saved pattern it reads enabled or disabled by this preference, which defaults to
        // false.
        boolean flag = PreferencesUtils.getBoolean(CTX, "isenable_gesture", false);
        String patternText = LockPatternUtils.getInstance(CTX).getLockPaternString("user_gesture_key");
        if (patternText != null && patternText.length() > 0) {
            gestureTv.setText(flag ? "已启用" : "未启用");
        } else {
            gestureTv.setText("未设置");
        }
    }

    public void telpassListener(View v) {
        super.onClick(v);
    }

    public void gesturepassListener(View v) {
        super.onClick(v);
        skip(SetGesture1.class, false);
    }

    public void loginpassListener(View v) {
        super.onClick(v);
        // Users with a password go to the change screen with the account shown in telTv as the
        // "phone" extra; others go to the initial-password screen with type 1.
        if (user.getPassword()) {
            skip("phone", telTv.getText().toString(), ModifyPasswordActivity.class, false);
        } else {
            skip("type", 1, InitialPassworldActivity.class, false);
        }
    }
}
