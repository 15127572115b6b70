/*
 * Lists the group's accounts in a RecyclerView with pull-to-refresh and load-more, and lets the
 * user enable, disable or delete any account that is not the main one. Dagger injects the
 * GroupAccountPresenter. The refresh and load-more listeners call getAccounts with a page number,
 * and results come back through the View methods accountInfo, errorLoad, hideLoading and refresh.
 * pageNo, totalPage and addMore are shared by those listeners and callbacks: addMore tells
 * accountInfo whether to append or replace, and errorLoad rolls the page back after a failed
 * load-more. Each onResume triggers an auto refresh, so returning from the add-account screen
 * reloads page 1.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.base.BaseDialog;
import com.brinevan.chargingpile.di.component.DaggerGroupAccountComponent;
import com.brinevan.chargingpile.mvp.contract.GroupAccountContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.model.entity.GroupAccount;
import com.brinevan.chargingpile.mvp.presenter.GroupAccountPresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.GroupAccountRecycleAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.MenuDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupAccountActivity extends BaseActivity<GroupAccountPresenter> implements GroupAccountContract.View {


    @BindView(R.id.titlebar)
    TitleBar mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    MiniLoadingDialog mMiniLoadingDialog;

    /**
     * Pages are counted from 1. pageNo is the last page requested and totalPage is the count from
     * the latest response. totalPage starts at 1, so load-more sends nothing before the first
     * response arrives.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    /**
     * True while the pending request is a load-more, so accountInfo appends instead of replacing,
     * and errorLoad knows to roll pageNo back.
     */
    private boolean addMore = false;
    /**
     * Backing list passed to the adapter; it is never reassigned, only cleared or appended to, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<GroupAccount> list = new ArrayList<>();
    GroupAccountRecycleAdapter adapter;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the view, and injects mPresenter through
        // GroupAccountActivity_MembersInjector.
        DaggerGroupAccountComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.group_account_title));
        return R.layout.activity_group_account;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        WidgetUtils.initRecyclerView(mRecyclerView);
        mMiniLoadingDialog = new MiniLoadingDialog(this);
        mTitle.addAction(new TitleBar.ImageAction(R.mipmap.add_icon) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                intent.setClass(GroupAccountActivity.this, AddGroupAccountActivity.class);
                launchActivity(intent);
            }
        });
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh restarts at page 1 and clears addMore, so the response replaces the
        // whole list.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNo = 1;
            addMore = false;
            Objects.requireNonNull(mPresenter).getAccounts(pageNo);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Example: with totalPage 3 and pageNo 2, load-more requests page 3. At pageNo 3 it
            // shows the no-more-data footer and sends no request.
            if (pageNo < totalPage) {
                pageNo++;
                addMore = true;
                Objects.requireNonNull(mPresenter).getAccounts(pageNo);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        adapter = new GroupAccountRecycleAdapter(list);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new GroupAccountRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemImageClick(View view, int position) {
                GroupAccount groupAccount = list.get(position);
                // CustType "0" marks the main account, which gets no menu.
                if ("0".equals(groupAccount.getCustType())) {
                    showMessage("该账号为主账号");
                    return;
                }
                List<String> menuList = new ArrayList<>();
                // Menu index 0 is the state toggle and index 1 is delete; menuClick depends on
                // this order.
                menuList.add(contraryStatus(groupAccount.getCustState()));
                menuList.add(ResUtils.getString(R.string.delete));
                new MenuDialog.Builder(GroupAccountActivity.this)
                        .setGravity(Gravity.CENTER)
                        // 设置数据
                        .setList(menuList)
                        // 设置监听
                        .setListener(new MenuDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, Object o) {
                                menuClick(position, groupAccount);
                            }
                            
                        })
                        .show();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after initData, reloads from page 1 through the
        // refresh listener.
        mRefreshLayout.autoRefresh();
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        mMiniLoadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
        // Stops whichever refresh or load-more animation is running, so a request that ends
        // without accountInfo still releases the layout.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 显示信息
     *
     * @param message 要显示的信息
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    /**
     * 跳转页面
     *
     * @param intent 目标页面的 Intent
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 关闭页面
     */
    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void errorLoad() {
        // Only a failed load-more is undone. For example, after a failed request for page 3,
        // pageNo drops back to 2, so the next load-more asks for page 3 again. A failed refresh
        // leaves pageNo at 1.
        if (addMore && pageNo > 1) {
            pageNo--;
            addMore = false;
        }
    }

    @Override
    public void accountInfo(BaseResponse<List<GroupAccount>> response) {
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        // totalPage is updated from every response, so a changed total applies at the next
        // load-more check.
        totalPage = response.getTotalPage();
        if (addMore) {
            // An empty page appends nothing, while a refresh always replaces the list and leaves
            // it empty when the response is empty.
            if (response.getResults().size() > 0) {
                list.addAll(response.getResults());
            }
        } else {
            list.clear();
            list.addAll(response.getResults());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        mRefreshLayout.autoRefresh();
    }

    private void menuClick(int position, GroupAccount groupAccount) {
        switch (position) {
            case 0:
                // Sends the opposite state: "0" becomes "1", and any other value becomes "0".
                mPresenter.changeState(groupAccount.getId(), "0".equals(groupAccount.getCustState()) ? "1" : "0");
                break;
            case 1:
                mPresenter.userDel(groupAccount.getId());
                break;
            default:
                break;
        }
    }

    private String contraryStatus(String state) {
        // Label for menu item 0: state "0" shows 禁用, "1" shows 启用, and any other value shows 禁用.
        switch (state) {
            case "0":
                return "禁用";
            case "1":
                return "启用";
            default:
                return "禁用";
        }
    }
}
