/*
 * Lets the user type a charging-pile code instead of scanning one. A non-blank entry is saved to
 * preferences under "qr_code_number" and the screen closes. A blank entry shows a toast, and the
 * scan handler switches to ScanQRCode1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;

public class ManualInput1 extends Base1{
    private EditText editText;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.input_qr_code);
        editText = (EditText)findViewById(R.id.edt1);
    }

    public void sureListener(View view) {
        super.onClick(view);
        // The input is trimmed before the check, so an entry of only spaces counts as empty and is
        // not saved.
        if(!StringUtil.isEmpty(editText.getText().toString().trim()))
        {
            PreferencesUtils.putString(CTX,"qr_code_number",editText.getText().toString().trim());
            CTX.finish();
        }else{
            showToast("请输入充电桩编码");
        }
    }

    public void scanListener(View view) {
        super.onClick(view);
        skip(ScanQRCode1.class,true);
    }

    /**
     * Only forwards the click to the base class and adds nothing of its own.
     */
    public void lightListener(View view) {
        super.onClick(view);
    }
}
