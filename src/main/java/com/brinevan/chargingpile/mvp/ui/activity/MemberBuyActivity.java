/*
 * Runs the membership package purchase screen. initData asks the presenter for the location and
 * the user. local() then adds a city action to the title bar and requests packages for that city
 * code. returnPackage() refills memberBuyList and selects the first entry, and item taps change
 * the selection; pageSet() redraws the buy bar for the selected package. Tapping the bar opens a
 * confirmation dialog and then PayDialog, whose click() callback sends the package at
 * positionList, with the pay type and price, to the presenter.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.di.component.DaggerMemberBuyComponent;
import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.brinevan.chargingpile.mvp.model.api.Api;
import com.brinevan.chargingpile.mvp.presenter.MemberBuyPresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.MemberBuyAdapter;
import com.brinevan.chargingpile.view.PayDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.model.MemberBuy;
import com.me.libs.model.User;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.citypicker.adapter.OnLocationListener;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;
import com.xuexiang.citypicker.model.LocatedCity;
import com.xuexiang.citypicker.util.Data;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * PayDialog.PayTypeListener is implemented so that the dialog created in initData reports the
 * chosen pay type back through click().
 */
public class MemberBuyActivity extends BaseActivity<MemberBuyPresenter> implements MemberBuyContract.View, PayDialog.PayTypeListener {

    @BindView(R.id.titlebar)
    TitleBar mTitle;
    @BindView(R.id.member_person_img)
    RadiusImageView mRadiusImageView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.person_name)
    TextView mPersonTv;
    @BindView(R.id.person_mem)
    TextView mPersonMemTv;
    @BindView(R.id.my_grade_ratingbar)
    RatingBar rateBar;
    @BindView(R.id.member_buy_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.member_buy_package_explain_tv)
    TextView mExplainTv;
    @BindView(R.id.member_buy_package_tip_tv)
    TextView mTipTv;

    @BindView(R.id.member_bug_layout)
    XUILinearLayout mXUILinearLayout;
    @BindView(R.id.member_bug_tv)
    TextView mBuyTv;
    @BindView(R.id.member_bug_line)
    View mViewLine;
    @BindView(R.id.member_bug_price)
    TextView mPriceTv;

    /**
     * Built over memberBuyList in initData; the shown code only mutates that list in place (clear,
     * addAll, flag changes) and never reassigns the field, then calls notifyDataSetChanged.
     */
    MemberBuyAdapter adapter;
    @Inject
    RxPermissions mRxPermissions;
    private PayDialog mPayDialog;
    /**
     * Holds the packages for the current city; returnPackage fills it, and the item click handler,
     * showPayDialog and click() index into it with positionList.
     */
    private List<MemberBuy> memberBuyList;
    //当前定位信息
    private BDLocation location = null;
    /**
     * Index of the selected package in memberBuyList: set to 0 whenever a non-empty package list
     * arrives and to the tapped position on item clicks.
     */
    private int positionList = 0;

    //LoadingDialog
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Building the component injects mPresenter and mRxPermissions into this activity before
        // initData runs.
        DaggerMemberBuyComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_buy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.member_buy_title));
        // Starts the chain that loads packages: the presenter reports the location through
        // local(), which then asks for the packages of that city.
        Objects.requireNonNull(mPresenter).requestLocation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);

        // Created once and reused; showPayDialog configures it on each purchase, and onResume
        // dismisses it if it is still showing.
        mPayDialog = new PayDialog(this, R.style.BottomDialog);
        mPayDialog.setListener(this);

        memberBuyList = new ArrayList<>();
        // The result comes back through returnUser, which fills the avatar, name and member level.
        Objects.requireNonNull(mPresenter).getUser();
        // showLoading and hideLoading use this dialog, and killMyself clears it.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);

        adapter = new MemberBuyAdapter(memberBuyList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, viewType, data, position) -> {
            if (memberBuyList != null) {
                positionList = position;
                // Flags change only when the tapped package is not already selected: for flags
                // [1,0,0], tapping index 2 clears all of them and gives [0,0,1] with positionList
                // 2; tapping index 0 again leaves the flags unchanged.
                if (memberBuyList.get(position).getFlagOperation() == 0) {
                    for (MemberBuy memberBuy1 : memberBuyList) {
                        memberBuy1.setFlagOperation(0);
                    }
                    memberBuyList.get(position).setFlagOperation(1);
                }
                adapter.notifyDataSetChanged();
                // Runs even when the tapped item was already selected, so the buy bar is always
                // redrawn for the tapped package.
                pageSet(memberBuyList.get(position));
            }
        });
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    //返回套餐信息
    @Override
    public void returnPackage(List<MemberBuy> memberBuyList) {
        // An empty list clears the adapter, hides the buy bar and switches the status view to its
        // empty state.
        if (memberBuyList.size() > 0) {
            mXUILinearLayout.setVisibility(View.VISIBLE);
            mMultipleStatusView.setVisibility(View.VISIBLE);
            mMultipleStatusView.showContent();
            // Marks the first package selected before the copy, so the first entry starts
            // highlighted, drives the buy bar and is the one bought.
            memberBuyList.get(0).setFlagOperation(1);
            positionList = 0;
            // The parameter shadows the field, so "this." targets the stored list, which is
            // refilled in place rather than replaced.
            this.memberBuyList.clear();
            this.memberBuyList.addAll(memberBuyList);
            adapter.notifyDataSetChanged();
            // Uses the parameter's first element, which is the same object just copied into the
            // field, so the bar matches the highlighted item.
            pageSet(memberBuyList.get(0));
        } else {
            this.memberBuyList.clear();
            adapter.notifyDataSetChanged();
            mXUILinearLayout.setVisibility(View.GONE);
            mMultipleStatusView.showEmpty();
        }
    }

    //用户信息
    @Override
    public void returnUser(User user) {
        // 加载置换错误图片
        Glide.with(MemberBuyActivity.this)
                .load(Api.APP_DOMAIN + "file/download?fileId=" + user.getHeadFileId() + "&access_token=" + user.getAccessToken())
                .apply(new RequestOptions()
                        .error(R.mipmap.person_img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(mRadiusImageView);
        mPersonTv.setText(user.getNickname());
        // A positive level is shown as that many stars, for example level 3 fills three stars;
        // zero or below hides the bar and shows the not-a-member text instead.
        if (user.getMemberLevel() > 0) {
            mPersonMemTv.setVisibility(View.GONE);
            rateBar.setVisibility(View.VISIBLE);
            rateBar.setRating(user.getMemberLevel());
        } else {
            mPersonMemTv.setVisibility(View.VISIBLE);
            rateBar.setVisibility(View.GONE);
            mPersonMemTv.setText("暂未开通会员");
        }
    }

    //获取定位信息
    @Override
    public void local(BDLocation location) {
        // Stored because cityPicker() builds its located-city entry from this value, so the picker
        // can only be opened after this method has run.
        this.location = location;
        String mCtity = location.getCity();
        // The current city name becomes a title-bar action that opens the city picker.
        mTitle.addAction(new TitleBar.TextAction(mCtity) {
            @Override
            public void performAction(View view) {
                cityPicker();
            }
        });
        // Loads the packages for the located city; the result arrives in returnPackage.
        Objects.requireNonNull(mPresenter).initData(location.getCityCode());
    }

    //城市定位
    private void cityPicker() {
        // The hot-city list has a single fixed entry.
        List<HotCity> hotCities = new ArrayList<>();
        HotCity hotCity = new HotCity("厦门市", "福建省", "194");
        hotCities.add(hotCity);
        //定位
        LocatedCity locatedCity = new LocatedCity(location.getCity(), location.getProvince(), location.getCityCode());
        CityPicker.from(this)
                .enableAnimation(false)
                .setAnimationStyle(R.style.CityPickerAnimation)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)    //指定热门城市
                .setCities(Data.cityList())
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Clears the existing city action first so the title bar shows only the
                        // newly picked city.
                        mTitle.removeAllActions();  //清空左右按钮
                        mTitle.addAction(new TitleBar.TextAction(data.getName()) {
                            @Override
                            public void performAction(View view) {
                                cityPicker();
                            }
                        });
                        // Reloads the packages using the picked city's code instead of the located
                        // one.
                        Objects.requireNonNull(mPresenter).initData(data.getCode());
                    }

                    @Override
                    public void onCancel() {
                        showMessage("取消选择");
                    }

                    @Override
                    public void onLocate(OnLocationListener locationListener) {
                        //APP自身定位，132 为定位成功状态
                        new Handler().postDelayed(() -> locationListener.onLocationChanged(new LocatedCity(location.getCity(),
                                location.getProvince(), location.getCityCode()), 132), 500);
                    }
                })
                .show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    //页面信息显示
    private void pageSet(MemberBuy memberBuy) {
        // A null package or one with an empty id leaves the buy bar exactly as it was.
        if (memberBuy != null && !TextUtils.isEmpty(memberBuy.getId())) {
            mExplainTv.setText(memberBuy.getPackageExplain());
            mTipTv.setText(memberBuy.getPackageEquity());
            mXUILinearLayout.setVisibility(View.VISIBLE);
            // Flags "1" and "2" show a grey, non-clickable bar with a message and no price. "0"
            // shows an orange, clickable bar with the price. Any other value hides the bar.
            switch (memberBuy.getPackageFlag()) {
                case "1":
                    mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.gray4));
                    mXUILinearLayout.setClickable(false);
                    mBuyTv.setText("该套餐已售罄");
                    mBuyTv.setGravity(Gravity.CENTER);
                    mViewLine.setVisibility(View.GONE);
                    mPriceTv.setVisibility(View.GONE);
                    break;
                case "2":
                    mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.gray4));
                    mXUILinearLayout.setClickable(false);
                    mBuyTv.setText("您已超过限购数量");
                    mBuyTv.setGravity(Gravity.CENTER);
                    mViewLine.setVisibility(View.GONE);
                    mPriceTv.setVisibility(View.GONE);
                    break;
                case "0":
                    mXUILinearLayout.setBackgroundColor(ResUtils.getColor(R.color.layout_orange_color));
                    mXUILinearLayout.setClickable(true);
                    mBuyTv.setText(ResUtils.getString(R.string.member_buy_sub));
                    mBuyTv.setGravity(Gravity.RIGHT);
                    mViewLine.setVisibility(View.VISIBLE);
                    mPriceTv.setVisibility(View.VISIBLE);
                    mPriceTv.setGravity(Gravity.LEFT);
                    // For a present price of 9.9 and an original price of 19.9, the text reads
                    // "9.9元" followed by a smaller, struck-through "原价19.9元"; fromHtml turns the s
                    // tag into a strikethrough.
                    mPriceTv.setText(Html.fromHtml(memberBuy.getPresentPrice()
                            + "元 <font><small><s>"
                            + "原价" + memberBuy.getOriginalPrice()
                            + "元</s></small></font>"));
                    break;
                default:
                    mXUILinearLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    //购买套餐
    @OnClick(R.id.member_bug_layout)
    void memberBuy() {
        // Otherwise a non-cancelable confirmation dialog is shown, and only its positive button
        // goes on to the pay dialog.
        if (positionList == -1) {
            showMessage("请选择会员套餐");
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_tip)
                    .titleGravity(GravityEnum.CENTER)
                    .content("该套餐购买后无法申请退款，请确认后再购买。")
                    .cancelable(false)
                    .negativeText(R.string.cancel)
                    .negativeColor(ResUtils.getColor(R.color.gray6))
                    .positiveText(R.string.sure)
                    .positiveColor(ResUtils.getColor(R.color.red))
                    .onPositive((dialog, which) -> showPayDialog())
                    .show();
        }
    }

    private void showPayDialog() {
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        // The amount and options are set after show(); setAmount parses the present price with
        // Double.parseDouble, which throws NumberFormatException on a non-numeric string.
        mPayDialog.show();
        mPayDialog.setAmount(Double.parseDouble(memberBuyList.get(positionList).getPresentPrice()));
        mPayDialog.hideAmountPay();
        mPayDialog.hideGroupPay();
        // click() starts a payment only when dialogType is 1.
        mPayDialog.setType(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a pay dialog that is still open when the activity comes back to the
        // foreground, so the user starts a fresh purchase.
        if (mPayDialog.isShowing()) {
            mPayDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through killMyself, which clears the loading dialog and finishes the activity.
        killMyself();
    }

    @Override
    public void showLoading() {
        mMiniLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // showLoading and hideLoading dereference this field, so neither may run after this point.
        mMiniLoadingDialog = null;
        finish();
    }

    //支付方式
    @Override
    public void click(int type, int dialogType) {
        // A type of zero or less means no pay method was chosen, so only a prompt is shown.
        if (type <= 0) {
            showMessage("请选择支付方式");
            return;
        }
        if (dialogType == 1) {
            //支付信息
            Objects.requireNonNull(mPresenter).payment(memberBuyList.get(positionList).getId(), type, memberBuyList.get(positionList).getPresentPrice());
        }

    }
}
