/*
 * Shows the wallet: the account and card balances, plus a paged bill list with pull-to-refresh and
 * scroll-to-bottom loading. onStart resets to page 1, reloads the list and requests "cust/detail".
 * The detail response is merged with fields from the current user, saved to SQLite, and then shown
 * in the two balance labels. initData posts "cust/bill" with pageNo and a page size of 20, and
 * either replaces or appends the rows. pageNo and totalPage are the state that onLoadMore and
 * onRefresh share. The recharge button opens a method popup that dims the window, and click routes
 * the chosen method to its recharge screen.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.ui.adapter.CustBillAdapter;
import com.brinevan.chargingpile.view.ChongZhiPopupwindow;
import com.brinevan.chargingpile.view.SwipeRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.CustBill;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount1 extends Base1 implements SwipeRefreshView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener
        , ChongZhiPopupwindow.ChongZhiTypeListener{

    /**
     * Filled both by setDatas, from the cached user, and by getAccountData, from the server.
     */
    private TextView accountTv;
    private TextView cardAccountTv;
    private SwipeRefreshView mSwipeRefreshView;
    private ListView listView;

    private CustBillAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter; it is changed in place, and
     * notifyDataSetChanged is called after each change.
     */
    private List<CustBill> custBillList;

    /**
     * One-based page counter. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    public int pageNo = 1;
    /**
     * Page count from the last bill response. It starts at 1, so load-more makes no request until
     * a response reports more pages.
     */
    private int totalPage = 1;
    /**
     * Set only by setDatas; getAccountData uses its own local User and does not touch this field.
     */
    private User user;
    /**
     * Kept as a field so the popup's dismiss listener can restore the alpha that rechargeListener
     * lowered.
     */
    WindowManager.LayoutParams params;
    /**
     * 布局id
     *
     * @return id
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_account;
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_wallet_account);
        accountTv = (TextView) this.findViewById(R.id.my_account_balance);
        cardAccountTv = (TextView) this.findViewById(R.id.my_account_card_balance);

        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        // Set to 20, the same as the pageSize sent in initData.
        mSwipeRefreshView.setItemCount(20);
        listView = (ListView) findViewById(R.id.list);
        custBillList = new ArrayList<>();
        adapter = new CustBillAdapter(CTX, custBillList);
        listView.setAdapter(adapter);

        // 显示刷新的颜色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.text_orange_color);
        mSwipeRefreshView.setItemCount(20);
        // 重新计算宽度
        mSwipeRefreshView.measure(0, 0);
        // 默认在入的时候就刷新
        mSwipeRefreshView.setRefreshing(true);
        // 添加滚动底部事件
        mSwipeRefreshView.setOnLoadMoreListener(this);
        // 添加刷新的监听接口
        mSwipeRefreshView.setOnRefreshListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Every return to this screen starts again from page 1 and replaces the list, so pages
        // loaded by scrolling are dropped.
        pageNo = 1;
        initData(false);

        // Runs alongside the list request. initData was called first, so the list uses the user
        // already in SQLite, not the record this call is about to save.
        getAccountData();
    }

    /**
     * 获取账户余额
     */
    private void getAccountData() {
        RequestParams params = new RequestParams();

        params.put("access_token", userManager.getUserAccessToken());

        this.requestClient.getRequestClient().post("cust/detail", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                User user = gson.fromJson(response.toString(), User.class);
                                if (user != null) {
                                    // The id is fixed at 1, and the token, account and flag are
                                    // copied from userManager's current user before saving. This
                                    // keeps those values in the stored record whatever the
                                    // response held. If userManager has no user, the resulting
                                    // exception is caught and the labels stay unchanged.
                                    user.setId(1);
                                    User tempUserm = userManager.getUserInstance();
                                    user.setAccessToken(tempUserm.getAccessToken());
                                    user.setCustomerAccount(tempUserm.getCustomerAccount());
                                    user.setFlagUser(tempUserm.getFlagUser());

                                    // This is the record that initData later reads through
                                    // mSqliteDataProvider.getUser() for its token and account.
                                    mSqliteDataProvider.createUser(user);//转为sqlite

                                    // The amounts are joined to the text exactly as returned;
                                    // setDatas formats the same values with Utils.getTwoDecimal.
                                    accountTv.setText(user.getAccountAmount() + "元");
                                    cardAccountTv.setText(user.getRechargeAmount() + "元");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        if (message != null) {
                            try {
                                showToast(message.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * 账单列表
     *
     * @param addMore
     */
    private void initData(final boolean addMore) {

        RequestParams params = new RequestParams();
        // The token and account are read from the SQLite user, not from userManager.
        User user = mSqliteDataProvider.getUser();
        params.put("access_token", user.getAccessToken());
        params.put("customerAccount", user.getCustomerAccount());
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        this.requestClient.getRequestClient().post("cust/bill", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // "totalPage" is read as a string and then parsed, so a
                                // non-numeric value throws and ends up in the catch below.
                                totalPage = Integer.parseInt(response.getString("totalPage"));

                                // "results" is taken as a JSON string and then parsed by Gson into
                                // a List of CustBill.
                                Object data = response.getString("results");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<CustBill>>() {
                                }.getType();

                                List<CustBill> messageList = gson.fromJson(data.toString(),
                                        type);
                                if (messageList != null) {
                                    // A load-more appends only a non-empty page. A refresh clears
                                    // the list first, so an empty first page empties the screen.
                                    if (addMore) {
                                        if (messageList.size() > 0) {
                                            custBillList.addAll(messageList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        custBillList.clear();
                                        custBillList.addAll(messageList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Lowers the page number so the next scroll asks for the same page
                                // again. For example, after 2 became 3 and page 3 failed to parse,
                                // pageNo goes back to 2.
                                if (addMore && pageNo > 1) {
                                    pageNo = pageNo - 1;
                                }
                            }
                        }
                        // Both indicators are reset whether the response was used, was null or
                        // failed to parse.
                        mSwipeRefreshView.setRefreshing(false);
                        // 终止滚动到底部
                        mSwipeRefreshView.setLoading(false);
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        try {
                            if (message != null) {
                                showToast(message.getString("message"));
                            } else {
                                // Shown when the failure comes with no JSON body.
                                showToast("网络原因，请检查重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same rollback as the parse-failure path, so a failed request does not
                        // skip a page.
                        if (addMore && pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        mSwipeRefreshView.setRefreshing(false);
                        // 终止滚动到底部
                        mSwipeRefreshView.setLoading(false);
                    }

                    @Override
                    public void onFinish() {
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoading(false);
                    }
                }));
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // With totalPage 3, successive calls load page 2 and then page 3. At page 3 only the
        // loading indicator is reset and no request is sent.
        if (pageNo < totalPage) {
            pageNo = pageNo + 1;
            initData(true);
        } else {
            // 终止滚动到底部
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page; initData(false) then replaces the whole list.
        this.pageNo = 1;
        initData(false);
    }

    @Override
    protected void setDatas() {
        super.setDatas();
        user = userManager.getUserInstance();
        if (user != null) {
            // Shows the cached user's balances with two decimals. getAccountData may overwrite
            // them later with the server values.
            accountTv.setText(Utils.getTwoDecimal(user.getAccountAmount())+"元");
            cardAccountTv.setText(Utils.getTwoDecimal(user.getRechargeAmount()) + "元");
        }
    }

    /**
     * 充值
     *
     * @param v
     */
    public void rechargeListener(View v) {
        super.onClick(v);
        ChongZhiPopupwindow popupwindow
                = new ChongZhiPopupwindow(CTX, R.layout.popupwindow_chongzhi_method);
        popupwindow.setListener(this);
        // The popup is anchored at the bottom centre of the window that holds myTextView.
        popupwindow.showAtLocation((View) findViewById(R.id.myTextView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        params = getWindow().getAttributes();
        // Dims the activity to 0.3 while the popup is open; the dismiss listener sets it back to
        // 1.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 申请退款
     *
     * @param v
     */
    public void refundListener(View v) {
        super.onClick(v);
        skip(Refund1.class, false);
    }

    @Override
    public void click(int type) {
        // Type 0 means no method was chosen, and 1 to 3 open the matching recharge screens. Any
        // other value does nothing.
        switch (type){
            case 0:
                showToast("请选择一种充值方式");
                break;
            case 1:
                skip(OnlineChongzhi1.class,false);
                break;
            case 2:
                skip(ChargeCardChongzhi1.class,false);
                break;
            case 3:
                skip(OnlineChongzhiActivitisActivity.class,false);
                break;
        }
    }
}
