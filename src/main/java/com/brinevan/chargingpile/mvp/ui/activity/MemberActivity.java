/*
 * Runs the member privileges screen, which shows the user's avatar, nickname and member level, a
 * package explanation, and a horizontal list of add-on packages. initData wires the list and the
 * pay dialog, then asks the presenter for the user and the packages. The presenter answers through
 * returnUser and returnPackage. Tapping a package stores its index in positionList and reveals the
 * buy bar through pageSet. Tapping the bar shows an expiry confirmation and then the pay dialog,
 * whose listener passes the chosen package's id, the payment type and the present price to the
 * presenter's payment call.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerMemberComponent;
import com.brinevan.chargingpile.mvp.contract.MemberContract;
import com.brinevan.chargingpile.mvp.model.api.Api;
import com.brinevan.chargingpile.mvp.presenter.MemberPresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.MembersAddAdapter;
import com.brinevan.chargingpile.view.PayDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.MembersAdd;
import com.me.libs.model.User;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 会员特权
 */
public class MemberActivity extends BaseActivity<MemberPresenter> implements MemberContract.View {

    @BindView(R.id.member_person_img)
    RadiusImageView mRadiusImageView;
    @BindView(R.id.person_name)
    TextView mPersonTv;
    @BindView(R.id.person_mem)
    TextView mPersonMemTv;
    @BindView(R.id.my_grade_ratingbar)
    RatingBar rateBar;
    @BindView(R.id.member_buy_text) //加量包
    TextView mPackageAddTv;
    @BindView(R.id.member_buy_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.member_buy_package_explain_tv)//会员功能特权内容
    TextView mExplainTv;
    @BindView(R.id.members_add_explain_layout)
    LinearLayout mTipLayout;//加量包说明
    @BindView(R.id.member_buy_package_tip_tv)//加量包内容
    TextView mTipTv;

    @BindView(R.id.member_bug_layout)//加量包购买
    XUILinearLayout mXUILinearLayout;
    @BindView(R.id.member_bug_tv)
    TextView mBuyTv;//购买文本
    @BindView(R.id.member_bug_line)
    View mViewLine;//线
    @BindView(R.id.member_bug_price)
    TextView mPriceTv;//钱

    private PayDialog mPayDialog;//支付对话框
    MembersAddAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so returnPackage refills it in place with
     * clear and addAll rather than assigning a new list.
     */
    private List<MembersAdd.PackagePlusListBean> packagePlusListBeans;
    /**
     * Formats a package expiry as year-month-day for the confirmation text in memberBuy.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index of the selected package, starting at 0 and updated only by item clicks. memberBuy,
     * showPayDialog and the pay listener all read it, so it must stay a valid index into
     * packagePlusListBeans.
     */
    private int positionList = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMemberComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.members_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ArmsUtils.configRecyclerView(mRecyclerView,  layoutManager);
        // The explanation area and buy bar stay hidden until a package is tapped, and pageSet is
        // the only place that shows them.
        mTipLayout.setVisibility(View.GONE);
        mXUILinearLayout.setVisibility(View.GONE);

        mPayDialog = new PayDialog(this, R.style.BottomDialog);
        // A type of zero or less means no payment method was picked. dialogType 1 is the value
        // showPayDialog sets through setType(1), so payment is requested only from that flow.
        mPayDialog.setListener((type, dialogType) -> {
            if (type<=0){
                showMessage("请选择支付方式");
            }else {
                if (dialogType==1){
                    Objects.requireNonNull(mPresenter).payment(packagePlusListBeans.get(positionList).getId(),type, packagePlusListBeans.get(positionList).getPresentPrice());//购买加量包
                }
            }
        });

        // The list must exist before the presenter is asked for data, because returnPackage calls
        // clear on it.
        packagePlusListBeans = new ArrayList<>();

        Objects.requireNonNull(mPresenter).getUser();
        Objects.requireNonNull(mPresenter).initData();
        adapter = new MembersAddAdapter(packagePlusListBeans);
        mRecyclerView.setAdapter(adapter);
        // Keeps a single selection. If the tapped item's flag is 0, every flag is reset and the
        // tapped one is set to 1; for example, flags [1,0,0] with position 2 tapped become
        // [0,0,1]. Tapping the already selected item leaves the flags unchanged, but the list and
        // buy bar are still refreshed.
        adapter.setOnItemClickListener((view, viewType, data, position) -> {
            if (packagePlusListBeans!=null){
                positionList = position;
                if (packagePlusListBeans.get(position).getFlagOperation() == 0) {
                    for (MembersAdd.PackagePlusListBean bean : packagePlusListBeans) {
                        bean.setFlagOperation(0);
                    }
                    packagePlusListBeans.get(position).setFlagOperation(1);
                }
                adapter.notifyDataSetChanged();
                pageSet(packagePlusListBeans.get(position));
            }
        });
    }

    @OnClick(R.id.members_add_renew)
    void renewClick(){
        Intent intent = new Intent();
        intent.setClass(this, MemberBuyActivity.class);
        launchActivity(intent);
    }

    @OnClick(R.id.member_bug_layout)
    void memberBuy(){
        if (positionList==-1){
            showMessage("请选择加量包套餐");
        }else {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_tip)
                    .titleGravity(GravityEnum.CENTER)
                    .content("请在有效期" + dateFormat.format(new Date(Long.parseLong(packagePlusListBeans.get(positionList).getExpireDate()))) + "之前使用。")
                    .cancelable(false)
                    .negativeText(R.string.cancel)
                    .negativeColor(ResUtils.getColor(R.color.gray6))
                    .positiveText(R.string.sure)
                    .positiveColor(ResUtils.getColor(R.color.red))
                    .onPositive((dialog1, which) -> {
                        showPayDialog();
                    })
                    .show();
        }
    }

    /**
     * Pins the dialog to the bottom with its animation. The amount comes from parsing the present
     * price string as a double. Balance and group payment are hidden, and type 1 marks the
     * purchase as an add-on package for the listener.
     */
    private void showPayDialog() {
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.show();
        mPayDialog.setAmount(Double.parseDouble(packagePlusListBeans.get(positionList).getPresentPrice()));
        mPayDialog.hideAmountPay();//隐藏余额支付
        mPayDialog.hideGroupPay();//隐藏拼团支付
        mPayDialog.setType(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mPayDialog.isShowing()){
            mPayDialog.dismiss();//弹窗消失
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        killMyself();
    }

    /**
     * A null bean leaves the page as it is. Otherwise the method shows the package explanation and
     * turns the buy bar into a clickable orange button.
     */
    private void pageSet(MembersAdd.PackagePlusListBean packagePlusListBean){
        if (packagePlusListBean==null){
            return;
        }
        mTipLayout.setVisibility(View.VISIBLE);
        mXUILinearLayout.setVisibility(View.VISIBLE);
        mTipTv.setText(packagePlusListBean.getExplain());

        mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.layout_orange_color));
        mXUILinearLayout.setClickable(true);
        mBuyTv.setText(ResUtils.getString(R.string.member_buy_sub));
        mBuyTv.setGravity(Gravity.RIGHT);
        mViewLine.setVisibility(View.VISIBLE);
        mPriceTv.setVisibility(View.VISIBLE);
        mPriceTv.setGravity(Gravity.LEFT);
        // The price is rendered as HTML. Present price 9.9 and original 19.9 give "9.9元" followed
        // by a small, struck-through "原价19.9元".
        mPriceTv.setText(Html.fromHtml(packagePlusListBean.getPresentPrice()+"元"+" <font><small><s>"+"原价"+packagePlusListBean.getOriginalPrice()+"元</s></small></font>"));
    }


    @Override
    public void returnPackage(MembersAdd membersAdd) {
        mExplainTv.setText(membersAdd.getPackageExplain());
        if (membersAdd.getPackagePlusList()!=null){
            packagePlusListBeans.clear();
            packagePlusListBeans.addAll(membersAdd.getPackagePlusList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (packagePlusListBeans.size()<=0){
            mPackageAddTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mPackageAddTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnUser(User user) {
        Glide.with(this).load(Api.APP_DOMAIN+"file/download?fileId="+user.getHeadFileId()+"&access_token="+user.getAccessToken())
                .apply(new RequestOptions().error(R.mipmap.person_img).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mRadiusImageView);
        mPersonTv.setText(user.getNickname());
        if (user.getMemberLevel()>0){
            mPersonMemTv.setVisibility(View.GONE);
            rateBar.setVisibility(View.VISIBLE);
            rateBar.setRating(user.getMemberLevel());
        }else {
            mPersonMemTv.setVisibility(View.VISIBLE);
            rateBar.setVisibility(View.GONE);
            mPersonMemTv.setText("暂未开通会员");

            Intent intent = new Intent();
            intent.setClass(this, MemberBuyActivity.class);
            launchActivity(intent);
        }
    }
}
