/*
 * Pages account-detail records from "cust/view" into a ListView with pull-to-refresh and
 * scroll-to-bottom loading. onStart and onRefresh reset pageNo to 1 and replace the list.
 * onLoadMore moves pageNo forward while it is below totalPage and appends the new rows. A failed
 * load-more steps pageNo back, so the same page is requested on the next scroll. The token and
 * account for each request come from the user stored in SQLite.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.mvp.ui.adapter.AccountDetailAdapter;
import com.brinevan.chargingpile.view.SwipeRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AccountDetail;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountDetail1 extends Base1 implements SwipeRefreshView.OnLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshView mSwipeRefreshView;
    private ListView listView;

    private AccountDetailAdapter adapter;
    /**
     * Shared with the adapter and changed in place, with notifyDataSetChanged called after each
     * change.
     */
    private List<AccountDetail> accountList;
    /**
     * One-based page counter. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    public int pageNo = 1;
    /**
     * Page count from the last response. It starts at 1, so load-more makes no request before the
     * first response arrives.
     */
    private int totalPage = 1;
    /**
     * 布局id
     *
     * @return id
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_account_detail;
    }

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_wallet_account_detail);
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        // Set to 20, the same as the pageSize sent in initData.
        mSwipeRefreshView.setItemCount(20);
        listView = (ListView) findViewById(R.id.list);
        accountList = new ArrayList<>();
        adapter = new AccountDetailAdapter(CTX, accountList);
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

        pageNo = 1;
        // Every return to the screen reloads from page 1, so rows added by earlier scrolling are
        // discarded.
        initData(false);
    }

    /**
     * 账户明细列表
     *
     * @param addMore
     */
    private void initData(final boolean addMore) {

        RequestParams params = new RequestParams();
        // The request reads the token and account from the SQLite user, not from userManager.
        User user = mSqliteDataProvider.getUser();
        params.put("access_token", user.getAccessToken());
        params.put("customerAccount", user.getCustomerAccount());
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        this.requestClient.getRequestClient().post("cust/view", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // "totalPage" is read as a string and parsed; a non-numeric value
                                // throws and is handled by the catch below.
                                totalPage = Integer.parseInt(response.getString("totalPage"));

                                // "results" is taken as a JSON string, and Gson then turns it into
                                // a List of AccountDetail.
                                Object data = response.getString("results");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type
                                        = new TypeToken<List<AccountDetail>>(){}.getType();

                                List<AccountDetail> messageList = gson.fromJson(data.toString(),
                                        type);
                                if (messageList != null) {
                                    // A load-more appends only a non-empty page. A refresh clears
                                    // the list first, so an empty first page leaves the screen
                                    // empty.
                                    if (addMore) {
                                        if (messageList.size() > 0) {
                                            accountList.addAll(messageList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        accountList.clear();
                                        accountList.addAll(messageList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure during load-more lowers the page, so the next
                                // scroll retries it. For example, 3 goes back to 2.
                                if (addMore && pageNo > 1) {
                                    pageNo = pageNo - 1;
                                }
                            }
                        }

                        // Reset on every success path, including a null response and a parse
                        // failure.
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoading(false);
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        // With no message, or no "message" key in it, the failure is silent apart
                        // from resetting the indicators and the page counter.
                        try {
                            if (message != null) {
                                showToast(message.getString("message"));
                            }
                        } catch (JSONException e) {

                        }
                        // The same rollback as on a parse failure, so a failed page is requested
                        // again and not skipped.
                        if (addMore && pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoading(false);
                    }

                    @Override
                    public void onFinish() {

                        // Repeats the reset from onSuccess and onFailure; setting both flags to
                        // false again changes nothing.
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
        // With totalPage 2, the first scroll loads page 2. Later scrolls only reset the loading
        // indicator and send no request.
        if (pageNo < totalPage) {
            pageNo = pageNo + 1;
            initData(true);
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page; initData(false) then replaces the list with that page.
        pageNo = 1;
        initData(false);
    }

}
