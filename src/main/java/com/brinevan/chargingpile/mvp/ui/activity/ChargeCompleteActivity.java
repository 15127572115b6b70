/*
 * Shows the finished state of one charging order and lets the user pay for it, rate it and view
 * its work photos. initView stores the order number from the launching Intent, and initData sets
 * up the photo grid and asks the presenter to load the order. The presenter answers through
 * chargingData, which fills every row and decides which fee lines, buttons and photos are shown.
 * It may in turn trigger popupInfo, for a first order, or questionnaireInfo, for order states "3"
 * and "4". Evaluating reports back through evaluateAddResult, and a pushed EventJg closes the
 * page.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.di.component.DaggerChargeCompleteComponent;
import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.model.entity.Questionnaire;
import com.brinevan.chargingpile.mvp.presenter.ChargeCompletePresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.PreviewRecycleAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.ImageViewInfo;
import com.brinevan.chargingpile.view.EvaluatePopupwindow;
import com.brinevan.chargingpile.view.HomePopupwindow;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.EventJg;
import com.me.libs.model.SaleBill;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class ChargeCompleteActivity extends BaseActivity<ChargeCompletePresenter> implements ChargeCompleteContract.View , HomePopupwindow.HomwPopListener {

    @BindView(R.id.charge_order_no)
    SuperTextView mOrderNo;
    @BindView(R.id.charge_pile_no)
    SuperTextView mPileNo;
    @BindView(R.id.feeder_operator_no)
    SuperTextView mOperatorNo;
    @BindView(R.id.charge_car_no)
    SuperTextView mCarNo;
    @BindView(R.id.charge_telphone)
    SuperTextView mTelphone;
    @BindView(R.id.charge_address)
    SuperTextView mAddress;
    @BindView(R.id.charge_address_remark)
    SuperTextView mAddressRemark;
    @BindView(R.id.charge_car_image)
    ImageView mCarImage;
    @BindView(R.id.charge_car2_image)
    ImageView mCarImage2;
    @BindView(R.id.charge_start_time)
    SuperTextView mStartTime;
    @BindView(R.id.charge_end_time)
    SuperTextView mEndTime;
    @BindView(R.id.charging_all_electric)
    SuperTextView mElectricAll;
    @BindView(R.id.charging_all_account)
    SuperTextView mAmountAll;
    @BindView(R.id.hiddenLayout)
    LinearLayout mAccountLayout;
    @BindView(R.id.charging_fee)
    SuperTextView mChargingFee;
    @BindView(R.id.charging_distribution_fee)
    SuperTextView mDistributionFee;
    @BindView(R.id.charging_night_service_fee)
    SuperTextView mNightFee;
    @BindView(R.id.charging_winter_pile_insulation_fee)
    SuperTextView mWinterFee;
    @BindView(R.id.discount_money)
    SuperTextView mDiscount;
    @BindView(R.id.discount_platform)
    SuperTextView mDiscountPlatform;
    @BindView(R.id.ll_coupon_type)
    SuperTextView mCouponType;
    @BindView(R.id.button)
    TextView mEvaluate;
    @BindView(R.id.operatePicture)
    LinearLayout operatePicture;
    @BindView(R.id.ll_pay_money)
    SuperTextView mAmountPay;
    @BindView(R.id.ll_baseExtraAmount_type)
    SuperTextView mAmountBase;
    @BindView(R.id.btn_payment)
    LinearLayout mPayBtn;

    /**
     * Tracks whether the fee breakdown under the total row is expanded; initData starts it false
     * and only the no-argument feeShow flips it.
     */
    private boolean isOpen;

    @BindView(R.id.image_charge_recycle)
    RecyclerView mChargeRecycleView;
    private PreviewRecycleAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Accumulates every operate-picture path added so far; sPics is rebuilt from it on each
     * refreshImage call.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<ImageViewInfo> sPics = new ArrayList<>();

    /**
     * Created in initView so that it holds the order number from the Intent; orderPay reads the
     * order number and total from this field, not from the bill passed to chargingData.
     */
    private SaleBill saleBill;
    /**
     * Formats epoch-millisecond strings to minute precision, e.g. "1700000000000" becomes a
     * "yyyy-MM-dd HH:mm" text in the device time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Inject
    RxPermissions mRxPermissions;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects the presenter and
        // mRxPermissions through ChargeCompleteActivity_MembersInjector.
        DaggerChargeCompleteComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The same extra key is reused when handing the order to OrderPayActivity in orderPay.
        String chargeOrderNo = intent.getStringExtra("charging_detail_charge_order_no");

        // The bill only carries the order number at this point; the full bill arrives later
        // through chargingData.
        if (saleBill == null)
            saleBill = new SaleBill();

        saleBill.setChargeOrderNo(chargeOrderNo);

        setTitle(R.string.charging_detail);
        return R.layout.activity_charge_complete_new;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The loading dialog must exist before the presenter requests start, since showLoading and
        // hideLoading call it without a null check.
        isOpen = false;
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        Objects.requireNonNull(mPresenter).requestLocation();
        // Relies on saleBill having been filled by initView, which supplies the order number.
        Objects.requireNonNull(mPresenter).getOrderData(saleBill.getChargeOrderNo());

        // A three-column grid; the field is kept because computeBoundsBackward needs it to locate
        // laid-out item views.
        mChargeRecycleView.setLayoutManager(mGridLayoutManager = new GridLayoutManager(this,3));
        mChargeRecycleView.addItemDecoration(new GridDividerItemDecoration(this,3, DensityUtils.dp2px(10)));
        mChargeRecycleView.setHasFixedSize(true);
        mAdapter = new PreviewRecycleAdapter();
        mChargeRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<ImageViewInfo>() {
            @Override
            public void onItemClick(View itemView, ImageViewInfo item, int position) {
                // Records on-screen thumbnail bounds before opening the preview, so the viewer can
                // start from where each thumbnail sits.
                computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                PreviewBuilder.from(ChargeCompleteActivity.this)
                        .setImgs(mAdapter.getData())
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setProgressColor(R.color.xui_config_color_main_theme)
                        .setType(PreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
    }

    /**
     * Walks from the given adapter position to the end. Positions whose view is not laid out get
     * an empty Rect. For example, with five photos and first visible position 0, items 0 to 4 each
     * receive either the global rect of their R.id.iv image or an empty one.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mAdapter.getItemCount(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView =  itemView.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mAdapter.getItem(i).setBounds(bounds);
        }
    }

    @OnClick(R.id.btn_payment)
    void orderPay(){
        // Passes the order number and the total amount to the payment screen, then finishes this
        // page, so returning from payment does not land back here.
        Intent intent = new Intent();
        intent.setClass(this, OrderPayActivity.class);
        intent.putExtra("charging_detail_charge_order_no", saleBill.getChargeOrderNo());
        intent.putExtra("charging_detail_charge_order_amount", saleBill.getAmountAll());
        launchActivity(intent);
        killMyself();

    }

    @OnClick(R.id.button)
    void evaluate() {
        // The popup's click callback sends the chosen type and comment text to the presenter;
        // success comes back through evaluateAddResult, which hides the evaluate button.
        EvaluatePopupwindow popupwindow = new EvaluatePopupwindow(this, R.layout.popupwindow_evaluate);
        popupwindow.setListener(new EvaluatePopupwindow.evaluateListener() {
            @Override
            public void click(int type,String common) {
                Objects.requireNonNull(mPresenter).evaluateAdd(saleBill.getChargeOrderNo(), type, common);
            }
        });
        popupwindow.setOutsideTouchable(true);
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupwindow.showAtLocation((View) findViewById(R.id.button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the window to 80% opacity while the popup is open; the dismiss listener restores
        // full opacity.
        params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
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
     * Shared between evaluate and its dismiss listener so both edit the same window attributes.
     */
    WindowManager.LayoutParams params;

    @OnClick(R.id.charging_all_account)
    void feeShow() {
        // Toggles the fee breakdown and swaps the arrow drawable on the total row to match the new
        // state.
        if(isOpen){
            mAccountLayout.setVisibility(View.GONE);
            mAmountAll.setRightTvDrawableRight(ResUtils.getDrawable(R.mipmap.bottom_back));
            isOpen = false;
        }else{
            mAccountLayout.setVisibility(View.VISIBLE);
            mAmountAll.setRightTvDrawableRight(ResUtils.getDrawable(R.mipmap.up_back));
            isOpen = true;
        }
    }

    /**
     * 显示加载
     *
     */
    @Override
    public void showLoading() {
        // Depends on initData having created the dialog; a call before that would fail.
        mMiniLoadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }
    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        killMyself();
    }

    /**
     * 这个Activity中直接实现信息提示的展示
     *
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this,message);
    }

    /**
     * 跳转Activity
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 返回一个用于显示界面的 {@link Activity}
     *
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 多种权限请求处理
     */
    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /**
     * charging data display
     *
     */
    @Override
    public void chargingData(SaleBill saleBill,String accessToken) {
        // A first-order flag of "1" asks the presenter for a popup, which reaches the user through
        // popupInfo and pop.
        if ("1".equals(saleBill.getFirstOrderFlag())) {
            Objects.requireNonNull(mPresenter).popFirstOrder();
        }
        mOrderNo.setLeftString(ResUtils.getString(R.string.charging_billnumber));
        mOrderNo.setRightString(saleBill.getChargeOrderNo());
        mPileNo.setLeftString(ResUtils.getString(R.string.charging_number));
        mPileNo.setRightString(saleBill.getPileCode());
        mOperatorNo.setLeftString(ResUtils.getString(R.string.charging_feeder_operator_number));
        mOperatorNo.setRightString(saleBill.getOperateUser());
        mCarNo.setLeftString(ResUtils.getString(R.string.charging_car_number));
        mCarNo.setRightString(saleBill.getLicenceNumber());
        mTelphone.setLeftString(ResUtils.getString(R.string.charge_telphone));
        mTelphone.setRightString(saleBill.getContactPhone());
        mAddress.setLeftString(ResUtils.getString(R.string.charging_service_address));
        mAddress.setRightString(saleBill.getAddress());
        mAddressRemark.setLeftString(ResUtils.getString(R.string.charging_service_address_remarks));
        mAddressRemark.setRightString(saleBill.getRemarks());
        mStartTime.setLeftString(ResUtils.getString(R.string.charging_start_time));
        // Times arrive as epoch-millisecond strings. An empty start time shows "未开始" and an empty
        // end time shows blank; any other non-numeric value makes Long.parseLong throw.
        mStartTime.setRightString(StringUtil.isEmpty(saleBill.getChargeTimeS()) ? "未开始" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS()))));
        mEndTime.setLeftString(ResUtils.getString(R.string.charging_all_time));
        mEndTime.setRightString(StringUtil.isEmpty(saleBill.getChargeTimeE()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE()))));
        mElectricAll.setLeftString(ResUtils.getString(R.string.charging_all_electric));
        mElectricAll.setRightString(String.format("%s度", saleBill.getCountCharge()));
        mAmountAll.setLeftString(ResUtils.getString(R.string.account_total));
        mAmountAll.setRightString(String.format("%s元", saleBill.getAmountAll()));
        // Collapses the breakdown each time data arrives; the toggle in feeShow() then expands it
        // again.
        mAccountLayout.setVisibility(View.GONE);
        mChargingFee.setLeftString(ResUtils.getString(R.string.charging_fee));
        mChargingFee.setRightString(String.format("%s元",saleBill.getFeeCharge()));
        mDistributionFee.setLeftString(ResUtils.getString(R.string.charging_distribution_fee));
        mDistributionFee.setRightString(String.format("%s元",saleBill.getFeeService()));
        // Optional fees are shown only when their amount is above zero, through the three-argument
        // feeShow.
        feeShow(mNightFee,ResUtils.getString(R.string.charging_night_service_fee), saleBill.getFeeNight());
        feeShow(mWinterFee,ResUtils.getString(R.string.charging_winter_pile_insulation_fee),saleBill.getFeeWinter());
        feeShow(mDiscount,ResUtils.getString(R.string.charging_discount),saleBill.getDiscountMember());
        feeShow(mDiscountPlatform,ResUtils.getString(R.string.discount_platform),saleBill.getDiscountPlatform());
        // The payment row is labelled with the pay-method name from getPayType and hidden when
        // nothing was paid.
        feeShow(mAmountPay,getPayType(saleBill.getPayType()),saleBill.getPayAmount());
        // With no coupon type the coupon row is hidden outright. Otherwise an unrecognised type
        // still shows its amount but with an empty label.
        if(!TextUtils.isEmpty(saleBill.getCouponType())){
            String coupType = couponType(saleBill.getCouponType());
            feeShow(mCouponType, coupType, saleBill.getDiscountCoupon());
        }else{
            mCouponType.setVisibility(View.GONE);
        }

        // Order flag "1" hides the base-amount label and shows an exception notice instead. Flag
        // "0" together with a first order replaces the total text with "首单收费" and leaves the
        // base-amount row as laid out. Any other case shows the base amount only if it is above
        // zero.
        if ("1".equals(saleBill.getOrderFlag())) {
            mAmountBase.getLeftTextView().setVisibility(View.GONE);
            mAmountBase.setRightString("订单异常，未收费！");
        }else if ("0".equals(saleBill.getOrderFlag()) && "1".equals(saleBill.getFirstOrderFlag())) {
            mAmountAll.setRightString("首单收费");
        } else {
            feeShow(mAmountBase,ResUtils.getString(R.string.mem_base_amount),saleBill.getBaseExtraAmount());
        }

        if (!StringUtil.isEmpty(saleBill.getCarPhotos())) {
            mCarImage.setVisibility(View.VISIBLE);
            // Photos are fetched from the service's file download endpoint by file id, with the
            // access token given by the presenter added as a query parameter.
            Glide.with(this)
                    .load(UrlConstant.getServiceUrl()+"file/download?fileId="+saleBill.getCarPhotos()+"&access_token="+accessToken)
                    .into(mCarImage);
        }
        if (!StringUtil.isEmpty(saleBill.getRecyclePhotos())) {
            mCarImage2.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(UrlConstant.getServiceUrl()+"file/download?fileId="+saleBill.getRecyclePhotos()+"&access_token="+accessToken)
                    .into(mCarImage2);
        }

        // The evaluate button is offered only while the order has no evaluation type yet.
        if(StringUtil.isEmpty(saleBill.getEvaluateType())){
            mEvaluate.setVisibility(View.VISIBLE);
        }else{
            mEvaluate.setVisibility(View.GONE);
        }

        // State "3" shows the pay button and hides evaluation even if no evaluation exists.
        if("3".equals(saleBill.getOrderState())) {
            mPayBtn.setVisibility(View.VISIBLE);
            mEvaluate.setVisibility(View.GONE);
        }

        if("3".equals(saleBill.getOrderState()) || "4".equals(saleBill.getOrderState()))
            Objects.requireNonNull(mPresenter).getQuestionnaire();
        String pathStr = saleBill.getOperatePicture();
        if (!StringUtil.isEmpty(saleBill.getOperatePicture())){
            // Several paths come in one string joined by "&&&", e.g. "a&&&b" yields two entries.
            // Each refreshImage call resubmits the whole accumulated list, so after the loop the
            // adapter holds both.
            String[] picturePath = pathStr.split("&&&");
            for (String path : picturePath) {
                refreshImage(path);
            }
        }else {
            operatePicture.setVisibility(View.GONE);
        }
    }

    private void refreshImage(String path) {
        // Clears the displayed list and rebuilds it from every URL collected so far, which avoids
        // appending duplicates of earlier paths.
        sPics.clear();
        imageUrls.add(path);
        images(sPics,imageUrls);
        mAdapter.refresh(sPics);
    }
    private void images(List<ImageViewInfo> list, List<String> Urllist) {
        for (int i = 0; i < Urllist.size(); i++) {
            list.add(new ImageViewInfo(Urllist.get(i)));
        }
    }

    @Override
    public void popupInfo(HomePop info) {
        pop(info);
    }

    @Override
    public void evaluateAddResult() {
        mEvaluate.setVisibility(View.GONE);
    }

    @Override
    public void questionnaireInfo(Questionnaire questionnaire, String accessToken) {
        // Nothing is shown when there is no questionnaire or its URL is empty. Confirming opens
        // the URL in WebViewActivity with the access token appended after "&".
        if(questionnaire!=null && !TextUtils.isEmpty(questionnaire.getUrl())){
            new MaterialDialog.Builder(this)
                    .title(R.string.questionnaire_dialog_tip)
                    .titleGravity(GravityEnum.CENTER)
                    .content(questionnaire.getQuestionnaireSubject())
                    .contentGravity(GravityEnum.CENTER)
                    .cancelable(true)
                    .negativeText(R.string.cancel)
                    .negativeColor(ResUtils.getColor(R.color.red))
                    .positiveText(R.string.sure)
                    .positiveColor(ResUtils.getColor(R.color.xui_btn_blue_select_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("webview_type", 0);
                            intent.putExtra("webview_title", R.string.my_share_rules3);
                            intent.putExtra("webview_url", questionnaire.getUrl()+"&accessToken="+accessToken);
                            launchActivity(intent);
                        }
                    })
                    .show();
        }
    }

    private void feeShow(SuperTextView superTextView, String str1, String str2){
        // Blank amounts count as zero. Visibility depends on a strict greater-than-zero test:
        // "0.00" hides the row, "12.5" shows "12.5元", and a non-numeric amount makes the
        // BigDecimal constructor throw NumberFormatException.
        boolean isUse = new BigDecimal( (TextUtils.isEmpty(str2))?"0":str2 ).compareTo(new BigDecimal(0)) > 0;
        if(isUse) {
            superTextView.setVisibility(View.VISIBLE);
            superTextView.setLeftString(str1);
            superTextView.setRightString(String.format("%s元", str2));
        }else{
            superTextView.setVisibility(View.GONE);
        }
    }

    private void pop(HomePop info){
        // This activity is the popup's listener, so the popup calls readPop with its popup id, and
        // that id is passed on to the presenter's popRead.
        HomePopupwindow popupwindow = new HomePopupwindow(this.getActivity(), info);
        popupwindow.setListener(this);
        popupwindow.showPopupWindow();
    }

    @Override
    public void readPop(String popupId) {
        Objects.requireNonNull(mPresenter).popRead(popupId);
    }

//    订单支付方式 0余额支付，1微信，2支付宝，3银联，4集团支付
    private String getPayType(String type){
        // Blank or unrecognised codes both fall back to "未知类型".
        if(TextUtils.isEmpty(type))
            return "未知类型";
        switch (type){
            case "0":
                return "账户余额支付";
            case "1":
                return "微信支付";
            case "2":
                return "支付宝支付";
            case "3":
                return "银联支付";
            case "4":
                return "集团支付";
        }
        return "未知类型";
    }

    // 0 折扣券 1 代金券 2 次卡
    private String couponType(String type){
        // An empty result from a blank or unknown code still lets feeShow show the coupon amount,
        // just without a label.
        String couponType = "";
        if(TextUtils.isEmpty(type))
            return couponType;
        switch (type){
            case "0":
                couponType = "折扣券";
                break;
            case "1":
                couponType =  "代金券";
                break;
            case "2":
                couponType =  "次卡";
                break;
                default:
                    break;

        }
        return couponType;
    }

    /**
     * 收到推送事件后提示消息并关闭页面
     * @param eventJg
     */
    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        // A null event is ignored. Otherwise the pushed message is shown and the page closes.
        if (eventJg != null) {
            showMessage(eventJg.getContentMsg());
            killMyself();
        }
    }

}
