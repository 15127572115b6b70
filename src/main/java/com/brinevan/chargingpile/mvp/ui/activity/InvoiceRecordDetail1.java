/*
 * Shows the details of one invoice. getIntentInfo reads the Invoice passed as "invoice_model" by
 * InvoiceRecord1, and initView fills ten text views from its getters. initView relies on invoice
 * already being set, and getIntentInfo makes sure it is never null by falling back to an empty
 * Invoice. The state code and creation time are turned into readable text, while the invoice type
 * and fee label are fixed strings.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.me.libs.model.Invoice;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvoiceRecordDetail1 extends Base1 {

    private TextView text;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;
    private TextView text10;
    private Invoice invoice;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_invoice_record_detai;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            invoice = (Invoice) bundle.getSerializable("invoice_model");
        }
        // An empty Invoice stands in when there are no extras or the key is missing, so the getter
        // calls in initView have an object to call on.
        if (invoice == null) {
            invoice = new Invoice();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_invoice_apply_message);
        text = (TextView) findViewById(R.id.text);
        text.setTextColor(Color.RED);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        text8 = (TextView) findViewById(R.id.text8);
        text9 = (TextView) findViewById(R.id.text9);
        text10 = (TextView) findViewById(R.id.text10);

        // The state string is parsed as an integer. Only 0, 1 and 2 set a status, and any other
        // number leaves the red text view as the layout defines it.
        if (!StringUtil.isEmpty(invoice.getInvoiceState())) {
            int st = Integer.parseInt(invoice.getInvoiceState());
            switch (st) {
                case 0:
                    text.setText("已申请");
                    break;
                case 1:
                    text.setText("受理中");
                    break;
                case 2:
                    text.setText("开票完成");
                    break;
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createDate holds epoch milliseconds as a string, and it is formatted in the device's
        // time zone to minute precision, so seconds are dropped. An empty value shows as an empty
        // field.
        text2.setText(StringUtil.isEmpty(invoice.getCreateDate()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(invoice.getCreateDate()))));
        text3.setText("纸质发票");
        text4.setText(invoice.getTicketName());
        text5.setText("服务费");
        text6.setText(invoice.getFeeCharge() + "元");
        text7.setText(invoice.getFeeService() + "元");
        text8.setText(invoice.getReceiver());
        text9.setText(invoice.getTelphone());
        text10.setText(invoice.getAddress());
    }


}
