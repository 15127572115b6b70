/*
 * Lets the user pick one coupon for a charge order and hands it back to the calling screen. On
 * start it reads the order number from the extras, posts it with the access token, and fills the
 * adapter's list with the returned coupons behind a progress dialog. Tapping a row puts that
 * coupon in the result intent and finishes the activity.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.mvp.ui.adapter.CoupouAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Coupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponChoose extends Base1 {

    private ListView listView;
    private CoupouAdapter adapter;
    private List<Coupon> list;
    private List<Coupon> list2;
    /**
     * These defaults hold only when no extras arrive; with a bundle, Bundle.getString gives null
     * for any missing key.
     */
    private String cityCode = "";
    private String demandType = "";
    private String chargeOrderNo = "";
    private final static String ORDER_CITY_CODE = "order_city_code";
    private final static String ORDER_DEMAND_TYPE = "order_demand_type";
    /**
     * Key under which the chosen coupon is returned to the caller.
     */
    private final static String ORDER_COUPON_CHOOSE = "order_coupon_choose";


    @Override
    protected int getContentViewID() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cityCode = bundle.getString(ORDER_CITY_CODE);
            demandType = bundle.getString(ORDER_DEMAND_TYPE);
            // Read under a literal key rather than a constant, so callers must use that exact
            // string.
            chargeOrderNo = bundle.getString("charge_order_no");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.pay_choose_coupon);
        list = new ArrayList<Coupon>();
        listView = (ListView) findViewById(R.id.list);
        adapter = new CoupouAdapter(CTX, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the shared list directly; the coupon is cast to
                // Serializable for the extra, which fails at runtime if the model class is not
                // serializable.
                if (list != null) {
                    Intent intent = new Intent();
                    intent.putExtra(ORDER_COUPON_CHOOSE, (Serializable) list.get(position));
                    // The result must be set before finish so the caller's onActivityResult
                    // receives RESULT_OK and the coupon.
                    setResult(RESULT_OK, intent);
                    CTX.finish();
                }
            }
        });
        getCoupon();
    }


    private void getCoupon() {
        // Each callback below dismisses the dialog, so it closes on success, failure or finish;
        // repeated dismiss calls on a closed dialog do nothing.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        // Only the order number selects the coupons; the city code and demand type are not sent.
        params.put("chargeOrderNo", chargeOrderNo);
        RequestClient.getRequestClient().post("cust/effective-coupon-view", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                Object object = response.getString("results");
                                Gson gson = new Gson();
                                List<Coupon> listshuju = gson.fromJson(object.toString(), new TypeToken<List<Coupon>>() {}.getType());
                                // An empty or null result leaves the list unchanged and shows no
                                // message.
                                if (listshuju != null && listshuju.size() > 0) {
                                    list2 = new ArrayList<Coupon>();
                                    for (int i = 0; i < listshuju.size(); i++) {
                                        list2.add(listshuju.get(i));
                                    }
                                    list.clear();
                                    list.addAll(list2);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // A missing results key or unparsable JSON lands here and shows a
                                // retry toast.
                                e.printStackTrace();
                                showToast("数据请求异常，请重试");
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String throwable, JSONObject obj) {
                        if (obj != null) {
                            try {
                                showToast(obj.getString("message"));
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
