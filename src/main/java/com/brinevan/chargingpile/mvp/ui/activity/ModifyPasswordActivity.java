/*
 * Lets a user change their password by pairing an SMS verification code with the old and new
 * password. initView fills the phone field from the launching intent and sets up a 60-second
 * countdown on the code button. Tapping that button checks the phone, starts the countdown and
 * sends a GET to "sms-code". On success the returned codeIndex is saved in shared preferences, and
 * resetPass later reads it back and posts it to "cust/modify-password" with the access token and
 * both passwords. onDestroy removes both preference keys, so a later visit does not reuse an old
 * index.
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
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.xuexiang.xui.utils.CountDownButtonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends Base1 {

    /**
     * Created in initView, started by the code button's click handler and cancelled in onDestroy,
     * so initView must run before either of the other two.
     */
    private CountDownButtonHelper mCountDownHelper;

    @BindView(R.id.telphone_edt)
    EditText mTelEdt;
    @BindView(R.id.code_edt)
    EditText mSmsEdt;
    @BindView(R.id.code_btn)
    Button mSmsButton;

    @BindView(R.id.pass_edt)
    EditText mPassEdt;
    @BindView(R.id.new_pass_edt)
    EditText mNewPassEdt;
    @BindView(R.id.btn_commit)
    Button mSubmitButton;

    /**
     * 布局id
     *
     * @return id
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_modify_password;
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.update_passworld);

        //获取从上一个界面传过来的数据
        String phone = getIntent().getStringExtra("phone");
        // If the launching intent has no "phone" extra, getStringExtra returns null and the field
        // is left empty.
        mTelEdt.setText(phone);

        // The listener below replaces the button label with the remaining time plus "s", so a tick
        // reporting 45 shows "45s".
        mCountDownHelper = new CountDownButtonHelper(mSmsButton, 60);
        mCountDownHelper.setOnCountDownListener(
                new CountDownButtonHelper.OnCountDownListener() {

                    @Override
                    public void onCountDown(int time) {
                        mSmsButton.setText(time + "s");
                    }

                    @Override
                    public void onFinished() {
                        // When the countdown ends, the label changes to a retry prompt, so the
                        // button shows it can be pressed again.
                        mSmsButton.setText("点击重试");
                    }
                });
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        super.setListener();
        // Registers the submit button as the main view, together with all four inputs, including
        // the SMS code field that smsLogin never checks itself.
        InputTextHelper.with(this)
                .setMain(mSubmitButton)
                .addView(mTelEdt)
                .addView(mSmsEdt)
                .addView(mPassEdt)
                .addView(mNewPassEdt)
                .build();
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.code_btn)
    public void getSmsCode() {
        //获取用户输入的信息
        //判断手机号码是否正确
        if (!StringUtil.isEmpty(mTelEdt.getText().toString()) && Utils.isMobileNO(mTelEdt.getText().toString())) {
            // The countdown starts before the request is sent, so the button stays in countdown
            // even if the request later fails.
            mCountDownHelper.start();
            // The overload takes the info type as a parameter; this screen always passes 3.
            getSmsCode(3);
        } else {
            showToast("手机号格式错误");
        }
    }

    //发送验证码
    private void getSmsCode(int infoType) {

        // Every callback below dismisses this dialog, so it closes on success, on failure and on
        // finish.
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("infoType", infoType);
        params.put("phone", mTelEdt.getText().toString());
        params.put("clientId", "34362");

        this.requestClient.getRequestClient().get("sms-code", params, true,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // The response's "phone" value is stored under "sms_code". If
                                // either key is missing, the JSONException is caught, no "sent"
                                // toast appears and nothing is stored for that key.
                                DataHelper.setStringSF(CTX,
                                        "sms_code", response.getString("phone"));
                                // resetPass sends this stored index as "codeIndex", so the code
                                // the user types is matched against the most recent successful
                                // send.
                                DataHelper.setIntergerSF(CTX, "sms_code_index", response.getInt("codeIndex"));
                                showToast("验证码已发送");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This is outside the try block, so the dialog closes even when reading
                        // the response fails.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try {
                            if (message != null) {
                                showToast(message.getString("message"));
                            } else {
                                // Used when the failure comes with no JSON body, for example when
                                // no response arrives at all.
                                showToast("网络问题，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onFinish() {
                        // Runs in addition to onSuccess or onFailure; dismissing a dialog that is
                        // no longer showing has no effect.
                        progressDialog.dismiss();

                    }
                }));
    }

    /**
     * Checks run in order, and only the first failing one shows a toast. For example, a valid
     * phone with the old password "abc12" (5 characters) stops at the old-password message. The
     * SMS code is passed on exactly as entered.
     */
    @OnClick(R.id.btn_commit)
    public void smsLogin() {
        if (!Utils.isMobileNO(mTelEdt.getText().toString())) {
            showToast("手机号格式错误");
        } else if (mPassEdt.getText().toString().trim().length() < 6 || mPassEdt.getText().toString().trim().length() > 18) {
            showToast("旧密码长度不符合(6-18位，可包含字母数字下划线)");
        } else if (mNewPassEdt.getText().toString().trim().length() < 6 || mNewPassEdt.getText().toString().trim().length() > 18) {
            showToast("新密码长度不符合(6-18位，可包含字母数字下划线)");
        } else {
            // All four values are trimmed here, so the passwords sent match the lengths just
            // checked.
            resetPass(mTelEdt.getText().toString().trim(), mSmsEdt.getText().toString().trim(),
                    mPassEdt.getText().toString().trim(), mNewPassEdt.getText().toString().trim());
        }
    }

    private void resetPass(String tel, String code, String pass, String newPass) {

        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("phone", tel);
        // This is the index saved by the last successful "sms-code" response in getSmsCode.
        params.put("codeIndex", DataHelper.getIntergerSF(CTX, "sms_code_index"));
        params.put("code", code);
        params.put("oldPassword", pass);
        params.put("newPassword", newPass);

        // On success the screen closes through CTX.finish() right after the toast, and the dialog
        // is dismissed after that.
        this.requestClient.getRequestClient().post("cust/modify-password", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        showToast("密码修改成功");
                        CTX.finish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try {
                            // A null message shows no toast at all; only the dialog is dismissed.
                            if (message != null) {
                                // Shown as "code:message", for example "1001:…". If the message
                                // lacks either key, a generic failure toast appears.
                                showToast(message.getInt("code") + ":" + message.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("密码修改失败");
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
        // Stops the countdown so its listener no longer writes to mSmsButton after the screen is
        // destroyed.
        mCountDownHelper.cancel();
        // Removing both keys makes the next visit send a new code before codeIndex can hold a
        // current value.
        DataHelper.removeSF(CTX, "sms_code");
        DataHelper.removeSF(CTX, "sms_code_index");
    }
}
