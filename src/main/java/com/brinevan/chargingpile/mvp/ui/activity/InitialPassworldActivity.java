/*
 * Lets the user set a password, checks the two entries locally, posts them to cust/quick-pwd, and
 * opens Main1 on success. The intent extra "type" picks the tip text. Type 0, also used when the
 * extra is absent, shows the initial tip and hides both left images; type 1 shows the set-password
 * tip. The access token is read from preferences under "accessToken" in initView and reused by the
 * request. The ButterKnife binding sends submit clicks to passCommit, which calls initialPass only
 * when both checks pass.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.InputTextHelper;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.xuexiang.xui.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化密码页面
 */

public class InitialPassworldActivity extends Base1 {
    @BindView(R.id.initial_pass_commit)
    Button mSubmitButton;
    @BindView(R.id.pass_edt)
    EditText mPassEdt;
    @BindView(R.id.sure_pass_edt)
    EditText mSurePassEdt;
    @BindView(R.id.initial_pass_tip_tv)
    TextView mTipTv;


    /**
     * Filled from preferences in initView and sent as access_token.
     */
    String token = null;
    int type;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_initial_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.initial_pass_title);
        this.token = PreferencesUtils.getString(CTX, "accessToken");
        // A missing extra gives 0, which takes the branch that hides the back images.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                mTipTv.setText(ResUtils.getString(R.string.initial_pass_tip));
                leftImg.setVisibility(View.GONE);
                leftImg2.setVisibility(View.GONE);
                break;
            case 1:
                mTipTv.setText(ResUtils.getString(R.string.initial_pass_set_tip));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The submit button is registered as the main view, and both password fields are added to
        // the helper.
        InputTextHelper.with(this)
                .setMain(mSubmitButton)
                .addView(mPassEdt)
                .addView(mSurePassEdt)
                .build();
    }

    @OnClick(R.id.initial_pass_commit)
    public void passCommit() {
        // Length must be 6 to 18 inclusive, counted on the trimmed text, so "abc12" (5) is
        // rejected. The character rule in the toast is not checked here.
        if (!(mPassEdt.getText().toString().trim().length() >= 6 && mPassEdt.getText().toString().trim().length() <= 18)) {
            showToast("密码长度不符合(6-18位，可包含字母数字下划线)");
            return;
        } else if (StringUtil.isEmpty(mSurePassEdt.getText().toString()) || !mPassEdt.getText().toString().equals(
                mSurePassEdt.getText().toString())) {
            // Reached when the confirmation is empty or differs from the password. This comparison
            // is untrimmed, so "abc123 " and "abc123" do not match, although both would be sent
            // trimmed.
            showToast("确认密码有误");
            return;
        } else {
            initialPass();
        }
    }

    private void initialPass() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        // Both values are trimmed here, as in the length check. For example, "
        // abc123 " passes as 6 characters and is sent as "abc123".
        params.put("password", mPassEdt.getText().toString().trim());
        params.put("configpassword", mSurePassEdt.getText().toString().trim());
        // On success, Main1 is started and this activity is finished. On failure, the server's
        // message field is shown when a JSON body is present.
        RequestClient.getRequestClient().post("cust/quick-pwd", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Intent intent = new Intent();
                        intent.setClass(InitialPassworldActivity.this, Main1.class);
                        startActivity(intent);
                        CTX.finish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        // A failure without a JSON body shows no toast and only dismisses the
                        // dialog.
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
}
