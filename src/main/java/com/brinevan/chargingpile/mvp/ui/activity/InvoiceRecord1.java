/*
 * Shows the signed-in user's invoice records in a list filtered by invoice state, which the user
 * picks with a radio group. Each check change calls getData with state 0, 1 or 2. getData posts
 * the stored access token, customer account and state to "cust/query-invoice", then refills the
 * one shared list in place and notifies the adapter. The adapter was built on that same list
 * instance, so it must be changed in place and never replaced. Tapping a row sends that Invoice as
 * the "invoice_model" extra to InvoiceRecordDetail1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.mvp.ui.adapter.InvoiceRecordAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Invoice;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRecord1 extends Base1 implements RadioGroup.OnCheckedChangeListener {
    private RadioButton aRb;
    private RadioButton bRb;
    private RadioButton cRb;
    private RadioGroup group;
    private ListView listView;
    private List<Invoice> list;
    private InvoiceRecordAdapter adapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_invoice_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_invoice_record);
        // The list is created before the adapter because the adapter keeps this instance; getData
        // and the click handler both use it.
        list = new ArrayList<>();
        listView = findViewById(R.id.list);
        adapter = new InvoiceRecordAdapter(CTX, list);
        listView.setAdapter(adapter);
        aRb = (RadioButton) findViewById(R.id.radio_button_a);
        group = (RadioGroup) findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(this);
        bRb = (RadioButton) findViewById(R.id.radio_button_b);
        aRb.setChecked(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The position can index the list directly because the adapter rows come from the
                // same list object.
                bundle.putSerializable("invoice_model", list.get(position));
                skip(bundle, InvoiceRecordDetail1.class, false);
            }
        });
    }

    /**
     * The progress dialog shown here is dismissed in onSuccess and onFailure; onFinish does
     * nothing.
     */
    private void getData(int index) {
        progressDialog.show();
        RequestParams mRequestParams = new RequestParams();
        // The token and account come from the user row stored locally at login, so this screen
        // needs a saved user.
        User user = mSqliteDataProvider.getUser();
        mRequestParams.put("access_token", user.getAccessToken());
        mRequestParams.put("customerAccount", user.getCustomerAccount());
        mRequestParams.put("invoiceState", index);
        requestClient.getRequestClient().post("cust/query-invoice", mRequestParams, false, new LoadCacheResponseHandler(CTX,
                new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // "results" is expected to hold a JSON array of invoices. A missing
                            // key or a bad array throws into the catch, which empties the list so
                            // no rows from the previous state remain.
                            List<Invoice> _list = gson.fromJson(response.getString("results").toString(), new TypeToken<List<Invoice>>() {
                            }.getType());
                            // Clearing and adding keeps the adapter's list reference, so
                            // notifyDataSetChanged shows only the rows for the newly chosen state.
                            list.clear();
                            list.addAll(_list);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // This runs after either branch, so the dialog closes even when parsing
                        // fails.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String content, JSONObject msg) {
                        // When msg is null no toast is shown, but the dialog is still dismissed.
                        if (msg != null) {
                            try {
                                showToast(msg.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        progressDialog.dismiss();
                    }
                }));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The state codes sent here (0, 1, 2) are the same codes InvoiceRecordDetail1 turns into
        // its status text. Any other id matches no case and sends no request.
        switch (checkedId) {
            case R.id.radio_button_a: //查询未开
                getData(0);
                break;
            case R.id.radio_button_b: //查询受理
                getData(1);
                break;
            case R.id.radio_button_c: //查询已开
                getData(2);
                break;

        }
    }

}
