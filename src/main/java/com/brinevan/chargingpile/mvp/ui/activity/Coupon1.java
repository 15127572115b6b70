/*
 * Lists the user's coupons of one type, chosen by an int extra, under two radio tabs. initView
 * builds the adapter on a shared list, then intData shows the loading state and posts a single
 * request for up to 1000 coupons. The success handler splits the results by whether a coupon has a
 * use time and loads the first group. The tab listener swaps the list contents between the two
 * groups. The retry button of the status view either reloads or opens the top-up screen, depending
 * on the status shown.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.mvp.ui.adapter.CoupouAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Coupon;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon1 extends Base1 implements RadioGroup.OnCheckedChangeListener {
    private ListView listView;
    private CoupouAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<Coupon> list;
    /**
     * Coupons whose use time is null, shown on tab A; stays null until the first non-empty
     * response.
     */
    private List<Coupon> list2;
    /**
     * Coupons that have a use time, shown on tab B.
     */
    private List<Coupon> list3;
    private RadioGroup group;
    private RadioButton aRb, bRb;

    private final static String COUPON_TYPE = "coupon_type";
    private final static String COUPON_DATA = "coupon_data";
    /**
     * Bundle.getInt gives 0 when the extra is absent; the same value is sent to the server as
     * couponType.
     */
    private int couponType;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            couponType = bundle.getInt(COUPON_TYPE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Any other value skips setTitle here.
        if (couponType == 0) {
            setTitle(R.string.my_wallet_coupon);
        } else if (couponType == 1) {
            setTitle(R.string.my_wallet_cash_coupon);
        } else if (couponType == 2) {
            setTitle(R.string.my_one_coupon);
        }
        list = new ArrayList<Coupon>();
        listView = findViewById(R.id.list);
        adapter = new CoupouAdapter(CTX, list);
        listView.setAdapter(adapter);
        aRb = findViewById(R.id.radio_button_a);
        group = findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(this);
        bRb = findViewById(R.id.radio_button_b);
        // Checking tab A fires onCheckedChanged right away, since the listener is already set, but
        // list2 is still null, so nothing changes until data arrives.
        aRb.setChecked(true);
        mMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        intData();
    }

    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Status 0 does nothing, status 2 opens the top-up page, any other status reloads
            int viewStatus = mMultipleStatusView.getViewStatus();
            if (viewStatus != 0) {
                if (viewStatus != 2) {
                    intData();
                } else {
                    skip(OnlineChongzhiActivitisActivity.class, false);
                }
            }
        }
    };

    private void intData() {
        // Loading must be shown first; only the success and failure handlers replace it with
        // content, empty or error.
        mMultipleStatusView.showLoading();
        getCoupon();
    }


    private void getCoupon() {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("couponType", couponType);
        // One page of up to 1000 entries is fetched, so coupons beyond that are not shown.
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        RequestClient.getRequestClient().post("cust/coupon-view", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // A missing results key throws and is caught below, which shows
                                // the error state. A null response leaves the loading state
                                // showing.
                                Object object = response.getString("results");
                                Gson gson = new Gson();
                                List<Coupon> listshuju = gson.fromJson(object.toString(), new TypeToken<List<Coupon>>() {}.getType());
                                if (listshuju != null && listshuju.size() > 0) {
                                    mMultipleStatusView.showContent();
                                    list2 = new ArrayList<Coupon>();
                                    list3 = new ArrayList<Coupon>();
                                    // Example: five results with two null use times give list2 of
                                    // two and list3 of three; both lists are rebuilt on each load.
                                    for (int i = 0; i < listshuju.size(); i++) {
                                        if (listshuju.get(i).getUseTime() == null) {
                                            list2.add(listshuju.get(i));
                                        } else {
                                            list3.add(listshuju.get(i));
                                        }
                                    }
                                    // After a load this shows the tab A group, whichever tab is
                                    // checked.
                                    list.clear();
                                    list.addAll(list2);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A null or empty result keeps list2 and list3 from any
                                    // earlier load, so switching tabs can still show old rows.
                                    mMultipleStatusView.showEmpty();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mMultipleStatusView.showError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String throwable, JSONObject obj) {
                        try {
                            // Shows the error state even when no message object comes back; a
                            // message lacking its key only logs.
                            mMultipleStatusView.showError();
                            if (obj != null) {
                                showToast(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The null checks make tab switches before the first successful load a no-op.
        switch (checkedId) {
            case R.id.radio_button_a:
                if (list != null && list2 != null) {
                    list.clear();
                    list.addAll(list2);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.radio_button_b:
                if (list != null && list3 != null) {
                    list.clear();
                    list.addAll(list3);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
