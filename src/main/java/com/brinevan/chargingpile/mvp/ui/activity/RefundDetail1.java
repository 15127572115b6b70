/*
 * Shows the user's refund requests as a paged list with pull-to-refresh and load-more, and lets a
 * row be revoked after a confirmation dialog. A refresh resets pageNo to 1 and replaces the list,
 * while load-more advances pageNo while it is below totalPage and appends. Both go through
 * initData, which posts custRefund/query and updates totalPage from maxPageNo. The adapter is
 * built from accountList, which is changed in place and followed by notifyDataSetChanged. A
 * successful revoke calls autoRefresh, which reloads from page 1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.mvp.ui.adapter.RefundDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.RefundDetail;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetail1 extends Base1 {

    @BindView(R.id.srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private RefundDetailAdapter adapter;
    private List<RefundDetail> accountList;

    private String dialogTipContent = "确认撤销退款？";
    /**
     * A 1-based page number sent to the server. Refresh sets it, load-more changes it, and a
     * failed load-more steps it back.
     */
    public int pageNo = 1;  //默认为第一页开始
    /**
     * The last page number reported by the server as maxPageNo. Its start value of 1 means
     * load-more asks for nothing before the first response arrives.
     */
    private int totalPage = 1;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.refund_detail);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));    //绑定刷新头
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));    //绑定加载尾

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                initData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and pageNo 3 no request is made and the footer
                // switches to no-more-data; with pageNo 2 it becomes 3 and page 3 is appended.
                if (pageNo < totalPage) {
                    pageNo++;
                    initData(true);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置方向
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built from this list, and initData changes accountList in place and then
        // calls notifyDataSetChanged.
        accountList = new ArrayList<RefundDetail>();
        adapter = new RefundDetailAdapter((ArrayList<RefundDetail>) accountList);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new RefundDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemTextClick(View view, int position) {
                new MaterialDialog.Builder(RefundDetail1.this)
                        .iconRes(R.drawable.icon_tip)
                        .title(ResUtils.getString(R.string.refund_explain_title))
                        .content(dialogTipContent)
                        .positiveText(R.string.lab_submit)
                        .negativeText(R.string.lab_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // position is the one captured when the row was tapped, and the id
                                // is read from accountList only when the user confirms.
                                revoke(accountList.get(position).getId());
                            }
                        }).show();
            }
        });
        mRecyclerView.setAdapter(adapter);

//设置进入页面自动加载数据
        pageNo = 1;
        // autoRefresh fires the refresh listener, so the first page loads through the same path as
        // a pull-down.
        mRefreshLayout.autoRefresh();   //自动刷新
    }

    /**
     * When addMore is true the parsed page is appended; when it is false the list is cleared and
     * refilled. An empty page on load-more changes nothing, but an empty page on refresh empties
     * the list.
     */
    private void initData(boolean addMore) {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("access_token", userManager.getUserAccessToken());
        params.put("customerAccount", userManager.getUserInstance().getCustomerAccount());
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        requestClient.getRequestClient()
                .post("custRefund/query", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            try {
                                // maxPageNo arrives as a string. A non-numeric value throws into
                                // the catch below before the list is touched, so totalPage and the
                                // rows stay as they were.
                                totalPage = Integer.parseInt(data.getString("maxPageNo"));

                                String result = data.getString("results");
                                Gson gson = new Gson();
                                // results is a JSON array string that Gson turns into a list of
                                // RefundDetail through the TypeToken.
                                List<RefundDetail> list = gson.fromJson(result.toString(), new TypeToken<List<RefundDetail>>() {
                                }.getType());
                                if (list != null) {
                                    if (addMore) {
                                        if (list.size() > 0) {
                                            accountList.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        accountList.clear();
                                        accountList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Both indicators are closed, whichever gesture started the request.
                        mRefreshLayout.finishRefresh(true);
                        mRefreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onFailure(String message, JSONObject object) {
                        if (object != null) {
                            try {
                                showToast(object.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (addMore) {
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again. Example: pageNo goes from 2 to 3, the
                            // request fails, and pageNo returns to 2.
                            pageNo--;
                        }
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    /**
     * 撤销退款申请
     */
    private void revoke(String refeundId) {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("refundId", refeundId);
        requestClient.getRequestClient()
                .post("custRefund/revoke", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            if (data != null) {
                                // The message is shown only when success is true, but the list
                                // reloads whenever parsing gets that far. A missing success key
                                // throws into the catch and skips the reload.
                                boolean success = data.getBoolean("success");
                                if (success) {
                                    showToast(data.getString("message"));
                                }
                            }
                            // autoRefresh goes through the refresh listener, so the list restarts
                            // from page 1 and the revoked row's new state is fetched.
                            mRefreshLayout.autoRefresh();   //自动刷新
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message, JSONObject object) {
                        if (object != null) {
                            try {
                                showToast(object.getString("message"));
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

}
