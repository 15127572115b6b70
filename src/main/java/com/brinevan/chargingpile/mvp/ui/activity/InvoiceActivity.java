/*
 * Shows the user's charging consumption records as a paged list with pull-to-refresh. The user can
 * pick rows one at a time or all at once, while running fee totals are kept, and then hand the
 * picked ids and totals to InvoiceAdd1. The presenter's initData(pageNo) fetches a page. Results
 * arrive in returnConsumptionDetail and failures arrive in errorLoad. Two things are shared state:
 * list, which backs the adapter, and tempList, a parallel copy whose chargeOrderNo field holds "1"
 * or "0" as the selection flag. The totals fields are changed by updateSelectAll and imageClick,
 * and both must keep these in step with the row flags.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.di.component.DaggerInvoiceComponent;
import com.brinevan.chargingpile.mvp.contract.InvoiceContract;
import com.brinevan.chargingpile.mvp.model.entity.BaseResponse;
import com.brinevan.chargingpile.mvp.presenter.InvoicePresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.InvoiceRecycleAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.SalebillConsumptionDetail;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoiceContract.View {


    @BindView(R.id.titlebar)
    TitleBar mTitle;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.button)
    Button btn;
    @BindView(R.id.button2)
    Button btn2;
    @BindView(R.id.text)
    TextView totalTv;

    /**
     * Page to request next. It starts at 1 and is compared against totalPage from the last
     * response.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    /**
     * True while the pending request is a load-more, so returnConsumptionDetail appends instead of
     * replacing and errorLoad knows to roll pageNo back.
     */
    private boolean addMore = false;
    InvoiceRecycleAdapter adapter;
    /**
     * list and tempList are filled from the same response data and are indexed alike, so position
     * i in one refers to the same record in the other.
     */
    private List<SalebillConsumptionDetail> list = new ArrayList<>();
    private List<SalebillConsumptionDetail> tempList = new ArrayList<>();

    /**
     * Running totals for the current selection, kept in step by both select-all and per-row
     * clicks. totalInvoiceNumber counts the selected rows and gates the next button.
     */
    private double totalInvoice;
    private double totalFeeCharge;
    private double totalFeeService;
    private double totalFeeDispatching;
    private int totalInvoiceNumber = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view, which fills mPresenter
        // before it is used in initData.
        DaggerInvoiceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource this activity shows. The BindView fields are bound against it.
        return R.layout.activity_invoice;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.my_invoice2));
        mTitle.addAction(new TitleBar.TextAction(ResUtils.getString(R.string.my_invoice_explain)) {
            @Override
            public void performAction(View view) {
                // Explanatory dialog with fixed invoicing notes. Because it is not cancelable,
                // only the positive button closes it.
                new MaterialDialog.Builder(InvoiceActivity.this)
                        .title("开票说明")
                        .content("1.开票项目目前仅支持电费，充电服务费。\n" +
                                "2.本方式支持对三个月内的充电订单开具发票。\n" +
                                "3.优惠券优惠部分金额不支持开票。\n" +
                                "4.仅支持对支付成功的订单进行开票。\n" +
                                "5.开具的发票将在申请的七个工作日内寄出。\n" +
                                "6.单次开票金额高于200元发票免除寄送费，暂不支持港澳台寄送。\n" +
                                "7.如有疑问请致电示例品牌全国统一客服电话:000-0000000。")
                        .cancelable(false)
                        .positiveText(R.string.lab_submit)
                        .show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // A refresh reloads page 1 and resets the selection. init, updateSelectAll and the plain
        // total text run right away, before the response arrives, so they deselect and clear flags
        // on the rows currently shown.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                addMore = false;
                mPresenter.initData(pageNo);

                InvoiceActivity.this.init();
                InvoiceActivity.this.updateSelectAll();
                InvoiceActivity.this.totalTv.setText("共计0.00元，满200元包邮。");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with pageNo 2 and totalPage 3, this requests page 3. At pageNo 3 the
                // footer switches to no more data and nothing is fetched.
                if (pageNo < totalPage) {
                    pageNo++;
                    addMore = true;
                    mPresenter.initData(pageNo);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The adapter holds the same list object this activity mutates, so notifyDataSetChanged is
        // enough after edits.
        adapter=new InvoiceRecycleAdapter(list);
        adapter.setHasStableIds(true);

        adapter.setOnItemClickListener(new InvoiceRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemImageClick(View view, int position) {
                imageClick(view, position);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Starts the first refresh, which triggers onRefresh and the page 1 request.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Clears totals and the select-all state without touching the rows. It also resets pageNo,
     * which onRefresh has already set to 1.
     */
    private void init(){
        totalInvoice = 0;
        totalFeeCharge = 0;
        totalFeeService = 0;
        totalFeeDispatching = 0;
        totalInvoiceNumber = 0;
        btn.setSelected(false);
        btn2.setBackgroundResource(R.drawable.btn_gray_ring2_bg);
        pageNo = 1;
    }

    @Override
    public void returnConsumptionDetail(BaseResponse<List<SalebillConsumptionDetail>> response) {
        // Ends both indicators because the same callback serves refresh and load-more.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        totalPage = response.getTotalPage();
        if (addMore) {
            // Appends only when the list already holds rows, keeping list and tempList the same
            // length. A page arriving while the list is empty is dropped.
            if(list.size()>0){
                list.addAll(response.getData());
                tempList.addAll(response.getData());
            }
        } else {
            // A fresh load replaces both lists entirely. Any earlier selection flags are lost with
            // the old objects.
            list.clear();
            list.addAll(response.getData());
            tempList.clear();
            tempList.addAll(response.getData());
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.button, R.id.button2, R.id.invoice_history})
    void next(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {

            case R.id.button:
                // Toggles the select-all state and recomputes everything from it.
                btn.setSelected(!btn.isSelected());
                updateSelectAll();
                break;
            case R.id.button2:
                // Proceeds only when something is selected. It joins the ids of rows whose flag is
                // "1" with commas and strips the trailing comma, so ids 7 and 9 become "7,9".
                if (totalInvoiceNumber > 0) {
                    String totalIds="";
                    for(int i = 0;i<tempList.size();i++){
                        if("1".equals(tempList.get(i).getChargeOrderNo())){
                            totalIds+=tempList.get(i).getId()+",";
                        }
                    }
                    totalIds=totalIds.substring(0,totalIds.length()-1);
                    intent = new Intent(InvoiceActivity.this, InvoiceAdd1.class);
                    bundle = new Bundle();
                    // These extra keys are the ones InvoiceAdd1.getIntentInfo reads.
                    bundle.putDouble("invoice_fee_charge", totalFeeCharge);
                    bundle.putDouble("invoice_fee_service", totalFeeService);
                    bundle.putDouble("invoice_fee_dispatching", totalFeeDispatching);
                    bundle.putString("invoice_ids", totalIds);
                    intent.putExtras(bundle);
                    launchActivity(intent);
                }
                break;
            case R.id.invoice_history:
                intent = new Intent(InvoiceActivity.this, InvoiceRecord1.class);
                launchActivity(intent);
                break;

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back to this screen, for example after submitting in
        // InvoiceAdd1. This also resets the selection.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void errorLoad() {
        // Undoes the page increment from a failed load-more, so the next pull asks for the same
        // page again.
        if (addMore && pageNo > 1) {
            pageNo--;
            addMore = false;
        }
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    private void updateSelectAll(){
        // On an empty list, the selected count and button style are left as they were. The totals
        // below are still zeroed.
        if(list!=null&&list.size()>0){
            if(btn.isSelected()){
                totalInvoiceNumber =list.size();
                btn2.setBackgroundResource(R.drawable.btn_orange_ring_bg);
            }else{
                totalInvoiceNumber =0;
                btn2.setBackgroundResource(R.drawable.btn_gray_ring2_bg);
            }
        }
        totalInvoice = 0;
        totalFeeCharge = 0;
        totalFeeService = 0;
        totalFeeDispatching = 0;
        // Marks every row with the select-all state and rebuilds the totals from scratch. When
        // selected, each row adds its payAmount, payCharge and payService. The service total takes
        // payAmount less the sum of charge and service. The tempList flag is set to "1" or "0" at
        // the same index.
        for(int i = 0;i<list.size();i++){
            list.get(i).setSelect(btn.isSelected());
            if(btn.isSelected()){
                totalInvoice += Utils.sub(list.get(i).getPayAmount(), "0");
                totalFeeCharge += Utils.sub(list.get(i).getPayCharge(), "0");
                totalFeeDispatching  += Utils.sub(list.get(i).getPayService(), "0");
                totalFeeService += Utils.sub(list.get(i).getPayAmount(), String.valueOf(Utils.add(list.get(i).getPayCharge(), list.get(i).getPayService())));
                tempList.get(i).setChargeOrderNo("1");
            }else {
                tempList.get(i).setChargeOrderNo("0");
            }
        }
        // Totals are passed through Utils.getTwoDecimal before display and before being sent on.
        totalInvoice = Utils.getTwoDecimal(totalInvoice);
        totalFeeCharge = Utils.getTwoDecimal(totalFeeCharge);
        totalFeeService = Utils.getTwoDecimal(totalFeeService);
        totalFeeDispatching = Utils.getTwoDecimal(totalFeeDispatching);
        String totalStr = "共计<font color='#FF0000'>"+totalInvoice+"</font>元 (满200包邮)";
        totalTv.setText(Html.fromHtml(totalStr));
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the totals incrementally for one row instead of rescanning the list. The clicked
     * view's selected state decides add versus subtract, using the same per-row formulas as
     * updateSelectAll. Out-of-range positions are ignored.
     */
    private void imageClick(View view, int position){

        if(position>=0&&position<list.size()){
            if(view.isSelected()){
                totalInvoiceNumber++;
                totalInvoice += Utils.sub(list.get(position).getPayAmount(), "0");
                totalFeeCharge += Utils.sub(list.get(position).getPayCharge(), "0");
                totalFeeDispatching  += Utils.sub(list.get(position).getPayService(), "0");
                totalFeeService += Utils.sub(list.get(position).getPayAmount(), String.valueOf(Utils.add(list.get(position).getPayCharge(), list.get(position).getPayService())));
                tempList.get(position).setChargeOrderNo("1");
                list.get(position).setSelect(true);
            }else {
                totalInvoiceNumber--;
                totalInvoice -= Utils.sub(list.get(position).getPayAmount(), "0");
                totalFeeCharge -= Utils.sub(list.get(position).getPayCharge(), "0");
                totalFeeDispatching  -= Utils.sub(list.get(position).getPayService(), "0");
                totalFeeService -= Utils.sub(list.get(position).getPayAmount(), String.valueOf(Utils.add(list.get(position).getPayCharge(), list.get(position).getPayService())));
                tempList.get(position).setChargeOrderNo("0");
                list.get(position).setSelect(false);
            }
            totalInvoice = Utils.getTwoDecimal(totalInvoice);
            totalFeeCharge =Utils.getTwoDecimal(totalFeeCharge);
            totalFeeService = Utils.getTwoDecimal(totalFeeService);
            totalFeeDispatching = Utils.getTwoDecimal(totalFeeDispatching);
            String totalStr = "共计<font color='#FF0000'>"+totalInvoice+"</font>元 (满200包邮)";
            totalTv.setText(Html.fromHtml(totalStr));

            // The next button looks active only while at least one row is counted as selected.
            if(totalInvoiceNumber>0){
                btn2.setBackgroundResource(R.drawable.btn_orange_ring_bg);
            }else {
                btn2.setBackgroundResource(R.drawable.btn_gray_ring2_bg);
            }
        }
    }
}
