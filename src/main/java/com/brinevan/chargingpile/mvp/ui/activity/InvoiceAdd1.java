/*
 * Collects invoice and mailing details for records already chosen in InvoiceActivity and submits
 * them. The fee totals and comma-separated ids come from intent extras and are shown at the top.
 * The user enters a title, a tax number (required only for type 1), recipient, phone, an area
 * picked in a BottomDialog, and a street address. buttonListener runs checked and, if it passes,
 * posts everything to "cust/invoice-patent". On success it moves to InvoiceRecord1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.User;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceAdd1 extends Base1 implements RadioGroup.OnCheckedChangeListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener{

    private double totalFeeCharge;
    private double totalFeeService;
    private double totalFeeDispatching;
    private String totalIds;
    private TextView text2;
    private TextView text3;
    private EditText edt;
    private EditText edt2;
    private EditText edt4;
    private EditText edt5;
    private TextView text5;
    private EditText edt6;
    private RadioGroup rg;
    private RadioButton rba;
    private RadioButton rbb;
    private BottomDialog dialog;
    private AddressDictManager addressDictManager;
    /**
     * Invoice type sent as ticketType. It is 0 for radio_button_a, which is checked by default,
     * and 1 for radio_button_b.
     */
    private int radioType = 0;
    @Override
    protected int getContentViewID() {
        return R.layout.activity_invoice_add;
    }
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Each fee falls back to 0 when its extra is absent. initView builds its text from these
        // fields, so they must be set before it runs.
        totalFeeCharge = getIntent().getDoubleExtra("invoice_fee_charge",0);
        totalFeeService = getIntent().getDoubleExtra("invoice_fee_service",0);
        totalFeeDispatching = getIntent().getDoubleExtra("invoice_fee_dispatching",0);
        totalIds = getIntent().getStringExtra("invoice_ids");
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        setTitle(R.string.my_invoice2);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text5 = findViewById(R.id.text5);
        edt = findViewById(R.id.edt1);
        edt2 = findViewById(R.id.edt2);
        edt4 = findViewById(R.id.edt4);
        edt5 = findViewById(R.id.edt5);
        edt6 = findViewById(R.id.edt6);
        // The three fees are shown as HTML with red amounts.
        String text2Str = "电费: <font color='#FF0000'>"+totalFeeCharge+"</font>元\n  服务费: <font color='#FF0000'>"+totalFeeService+"</font>元\n  配送费: <font color='#FF0000'>"+totalFeeDispatching;
        text2.setText(Html.fromHtml(text2Str));
        text3.setText("开票金额200以内邮费自理");
        rg = findViewById(R.id.radio_group);
        rg.setOnCheckedChangeListener(this);
        rba = findViewById(R.id.radio_button_a);
        rba.setChecked(true);
        rbb = findViewById(R.id.radio_button_b);
        AddressSelector addressSelector = new AddressSelector(this);
        addressDictManager = addressSelector.getAddressDictManager();
        addressSelector.setTextSize(14);
        addressSelector.setIndicatorBackgroundColor(android.R.color.holo_red_light);
        addressSelector.setTextSelectedColor(android.R.color.darker_gray);
        addressSelector.setTextUnSelectedColor(android.R.color.holo_red_light);
    }


    /*选择区域*/
    public void selectAreaListener(View v) {
        super.onClick(v);
        // One dialog is created on first use and reused after that. Its listeners route the chosen
        // area to onAddressSelected and closing to dialogclose.
        if (null != dialog) {
            dialog.show();
        }else{
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            dialog.setIndicatorBackgroundColor(android.R.color.holo_red_light);
            dialog.setTextSelectedColor(android.R.color.darker_gray);
            dialog.setTextUnSelectedColor(android.R.color.holo_red_light);
            dialog.show();
        }
    }


    public void buttonListener(View view){
        super.onClick(view);
        // Nothing is sent unless every required field passes checked. The progress dialog is
        // dismissed in the success and failure callbacks, since onFinish does nothing.
        if(checked()){
            progressDialog.show();
            RequestParams params = new RequestParams();
            User user = mSqliteDataProvider.getUser();
            params.put("access_token", user.getAccessToken());
            params.put("id", totalIds);
            // invoiceState is always sent as 0. The address sent is the picked area text followed
            // directly by the typed street detail.
            params.put("invoiceState", 0);
            params.put("ticketType", radioType);
            params.put("ticketName", edt.getText().toString());
            params.put("revenueNo", edt2.getText().toString());
            params.put("feeCharge", totalFeeCharge);
            params.put("feeService", totalFeeService);
            params.put("feeDistribution", totalFeeDispatching);
            params.put("receiver", edt4.getText().toString());
            params.put("telphone", edt5.getText().toString());
            params.put("address", text5.getText().toString() + edt6.getText().toString());
            RequestClient.getRequestClient().post("cust/invoice-patent", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler(){
                @Override
                public void onSuccess(JSONObject response) {
                    progressDialog.dismiss();
                    skip(InvoiceRecord1.class, true);

                }
                @Override
                public void onFailure(String content, JSONObject response) {
                    // Shows the server's "message" when a JSON body came back. A missing key is
                    // only logged.
                    if(response!=null){
                        try {
                            showToast(response.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFinish() {
                }
            }));



        }

    }
    /*检查信息*/
    private boolean checked() {
        // Checks run in form order and stop at the first gap, so only one toast shows at a time.
        if(StringUtil.isEmpty(edt.getText().toString())){
            showToast("请输入发票抬头");
            return false;
        }
        // The tax number is required only for invoice type 1.
        if(radioType==1&&StringUtil.isEmpty(edt2.getText().toString())){
            showToast("请输入税号");
            return false;
        }
        if(StringUtil.isEmpty(edt4.getText().toString())){
            showToast("请输入收件人姓名");
            return false;
        }
        if(StringUtil.isEmpty(edt5.getText().toString())){
            showToast("请输入收件人联系方式");
            return false;
        }
        if(StringUtil.isEmpty(text5.getText().toString())){
            showToast("请选择所在地区");
            return false;
        }

        if(StringUtil.isEmpty(edt6.getText().toString())){
            showToast("请输入详细收件地址");
            return false;
        }
        return true;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.radio_button_a:
                radioType = 0;
                break;
            case R.id.radio_button_b :
                radioType = 1;
                break;

        }
    }
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Missing levels add nothing. For example, a province and city with null county and street
        // give just those two names run together.
        String areaString = (province==null?"":province.name)+(city==null?"":city.name)+(county==null?"":county.name)+(street==null?"":street.name);
        text5.setText(areaString);
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    @Override
    public void dialogclose(){
        // Closes the picker when its own close action fires. The null check covers a close
        // arriving before the dialog was built.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
