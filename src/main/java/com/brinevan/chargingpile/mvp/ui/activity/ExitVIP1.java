/*
 * Lets a VIP customer submit a request to leave VIP status, with an optional reason. Three fixed
 * reasons appear in a list backed by two parallel lists, one of check flags and one of labels, and
 * a tap leaves exactly one flag true and records its index. buttonListener refuses users whose
 * flag is not "2", then posts the chosen label plus any typed note to cust/exit-vip and closes the
 * screen on success.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.ui.adapter.ExitVipAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 退出 Act
 */
public class ExitVIP1 extends Base1 {


    private EditText edt;
    private ListView listView;
    private ExitVipAdapter adapter;
    /**
     * Check flags, one per reason, at the same indices as the labels in list2; the adapter
     * receives both.
     */
    private List<Boolean> list;
    private List list2;

    /**
     * Index of the tapped reason; -1 means none has been chosen yet.
     */
    private int reasonType = -1;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_exit_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.exit_vip_text);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        list2.add("更换固定住所");
        list.add(false);
        list2.add("配送人员换桩不及时");
        list.add(false);
        list2.add("急需资金");
        list.add(false);

        edt = (EditText) findViewById(R.id.edt1);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ExitVipAdapter(CTX, list, list2);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one makes the list single-choice.
                initList();
                list.set(position, true);
                adapter.notifyDataSetChanged();
                reasonType = position;
            }
        });
    }

    private void initList() {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, false);
        }
    }

    public void buttonListener(View view) {
        super.onClick(view);
        // Only a flag of "2" counts as VIP; anyone else gets a toast and no request is sent.
        if (!"2".equals(userManager.getUserInstance().getFlagUser())) {
            showToast("您当前不是VIP客户");
            return;
        }
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        String exitReason = "";
        // The bounds check keeps a stale or out-of-range index from reading past the label list.
        if (reasonType != -1 && reasonType<list2.size()) {
            exitReason += (String) list2.get(reasonType);
        }

        if (!StringUtil.isEmpty(edt.getText().toString())) {
            // The note follows the label with no separator, e.g. reason 2 plus note "x" gives
            // "急需资金备注：x"; with neither, an empty reason is still sent.
            exitReason += "备注：" + edt.getText().toString();
        }
        params.put("exitReason", exitReason);

        RequestClient.getRequestClient().post("cust/exit-vip", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    showToast("退出申请成功，请等待客服处理");
                    // The screen closes only after the server accepts the request; on failure it
                    // stays open with the entered text.
                    CTX.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                try {
                    if (message != null) showToast(message.getString("message"));
                } catch (JSONException e) {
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
