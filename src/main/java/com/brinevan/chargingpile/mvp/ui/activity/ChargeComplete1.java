/*
 * Shows the details of one charging order. The order number comes from the launching Intent and is
 * posted with the user's access token to "order/order-view". The JSON reply is parsed into a
 * SaleBill with Gson, and setData fills the screen from it. saleBill is shared state: it starts as
 * a shell holding only the order number, is replaced by the parsed reply, and is later read by the
 * pay button and the evaluation request. Optional rows are shown or hidden from the bill's fields.
 * The evaluation popup calls back into click, and an EventJg event shows its message and closes
 * the screen.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.view.EvaluatePopupwindow;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.EventJg;
import com.me.libs.model.SaleBill;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称 : ChargeComplete1
 * 描述 : 充电订单详情
 */
public class ChargeComplete1 extends Base1 implements EvaluatePopupwindow.evaluateListener {

    /**
     * These three fields are assigned by ChargeComplete1_ViewBinding. All other views are looked
     * up with findViewById in initView.
     */
    @BindView(R.id.ll_baseExtraAmount_type)
    LinearLayout mBaseExtraAmountLayout; //保底额外金额区域
    @BindView(R.id.baseExtraAmount_type)
    TextView mBaseExtraAmountType;
    @BindView(R.id.baseExtraAmount_value)
    TextView mBaseExtraAmountValue;

    private LinearLayout llDiscountType;
    private LinearLayout llCouponType;
    private LinearLayout llPayMoney;
    private LinearLayout llPayment;

    private TextView payTypeTv;
    private TextView payMoneyTv;
    private TextView numberTv, telphoneTv, addressTv, addressRemarksTv, startTimeTv, evaluateTv;
    private TextView pileNumberTv, operatorNumberTv, carNumberTv, allTimeTv;
    private TextView allPowerTv, allAccountTv, chargeAccountTv, devideAccountTv, nightAccountTv, winterAccountTv;
    private TextView discountMember, discountMoney;
    private TextView couponTypeTv, couponValueTv;
    private ImageView carIv, car2Iv;
    private LinearLayout hiddenLayout;
    private ImageView hiddenView;
    /**
     * Tracks whether the extra fee rows in hiddenLayout are expanded. initView sets it to false
     * and allFeeListener flips it.
     */
    private boolean isOpen;
    /**
     * First a shell that holds only the order number. The first successful "order/order-view"
     * reply replaces it whole.
     */
    private SaleBill saleBill;

    /**
     * Window attributes reused to dim the screen to 0.8 alpha while the evaluation popup is open,
     * and to restore 1.0 when it is dismissed.
     */
    WindowManager.LayoutParams params;
    /**
     * Turns the bill's epoch-millisecond strings into minute-precision local time text for the
     * start and end rows.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getContentViewID() {
        return R.layout.activity_charge_complete;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // The same extra key is used when this screen hands the order on to OrderPayActivity.
        String charge_order_no = getIntent().getStringExtra("charging_detail_charge_order_no");
        // The bill is only created if absent, so getDatas has an object to read the order number
        // from before any server reply exists.
        if (saleBill == null)
            saleBill = new SaleBill();
        saleBill.setChargeOrderNo(charge_order_no);
    }

    @Override
    protected void getDatas() {
        super.getDatas();
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", userManager.getUserAccessToken());
        requestParams.put("chargeOrderNo", saleBill.getChargeOrderNo());
        // On success the parsed reply replaces saleBill and setData redraws the screen.
        RequestClient.getRequestClient().post("order/order-view", requestParams, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            try {
                                // If parsing or setData throws, the catch below only prints the
                                // error. Views filled before the exception keep their new text,
                                // and the rest keep their current text.
                                saleBill = new Gson().fromJson(result.toString(), SaleBill.class);
                                if (saleBill != null) {
                                    setData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String failureMessage, JSONObject errorcode) {
                        try {
                            // If the error body has no "message", a request-error toast is shown
                            // instead.
                            if (errorcode != null) showToast(errorcode.getString("message"));
                        } catch (JSONException e) {
                            showToast("数据请求异常，请重试");
                        }
                    }

                    // Left empty because getDatas shows no progress dialog that would need
                    // closing.
                    @Override
                    public void onFinish() {

                    }
                }));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle(R.string.charging_detail);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numberTv = (TextView) findViewById(R.id.charging_billnumber);
        telphoneTv = (TextView) findViewById(R.id.charge_telphone);
        addressTv = (TextView) findViewById(R.id.charging_service_address);
        addressRemarksTv = (TextView) findViewById(R.id.charging_service_address_remarks);
        startTimeTv = (TextView) findViewById(R.id.charging_start_time);
        pileNumberTv = (TextView) findViewById(R.id.charging_number);
        operatorNumberTv = (TextView) findViewById(R.id.charging_feeder_operator_number);
        carNumberTv = (TextView) findViewById(R.id.charging_car_number);
        allTimeTv = (TextView) findViewById(R.id.charging_all_time);
        allPowerTv = (TextView) findViewById(R.id.charging_all_electric);
        allAccountTv = (TextView) findViewById(R.id.charging_all_account);
        chargeAccountTv = (TextView) findViewById(R.id.charging_fee);
        devideAccountTv = (TextView) findViewById(R.id.charging_distribution_fee);
        nightAccountTv = (TextView) findViewById(R.id.charging_night_service_fee);
        winterAccountTv = (TextView) findViewById(R.id.charging_winter_pile_insulation_fee);
        discountMember = (TextView) findViewById(R.id.discount_member);
        discountMoney = (TextView) findViewById(R.id.discount_money);
        couponTypeTv = (TextView) findViewById(R.id.coupon_type);
        couponValueTv = (TextView) findViewById(R.id.coupon_value);
        payTypeTv = (TextView) findViewById(R.id.pay_type);
        payMoneyTv = (TextView) findViewById(R.id.pay_money);

        llDiscountType = (LinearLayout) findViewById(R.id.ll_discount_money);
        llCouponType = (LinearLayout) findViewById(R.id.ll_coupon_type);
        llPayMoney = (LinearLayout) findViewById(R.id.ll_pay_money);

        carIv = (ImageView) findViewById(R.id.charge_car_image);
        car2Iv = (ImageView) findViewById(R.id.charge_car2_image);
        hiddenLayout = (LinearLayout) findViewById(R.id.hiddenLayout);
        hiddenView = (ImageView) findViewById(R.id.hiddenView);
        evaluateTv = (TextView) findViewById(R.id.button);
        // The extra fee rows start collapsed, which matches isOpen being false and the downward
        // arrow icon.
        hiddenLayout.setVisibility(View.GONE);
        hiddenView.setImageResource(R.mipmap.bottom_back);
        isOpen = false;

        llPayment = (LinearLayout) findViewById(R.id.btn_payment);
        // Sends the order number and total to OrderPayActivity, then finishes CTX. saleBill is
        // read at click time, so the latest parsed bill is used. setData only makes this button
        // visible for order state "3".
        llPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissProgress();
                Intent intent = new Intent();
                intent.setClass(CTX, OrderPayActivity.class);
                intent.putExtra("charging_detail_charge_order_no", saleBill.getChargeOrderNo());
                intent.putExtra("charging_detail_charge_order_amount", saleBill.getAmountAll());
                startActivity(intent);
                CTX.finish();
            }
        });
    }

    /**
     * Every line here dereferences views found in initView, so this must run after initView. It is
     * called from the order-view success callback.
     */
    protected void setData() {
        super.setDatas();
        numberTv.setText(saleBill.getChargeOrderNo());
        addressTv.setText(saleBill.getAddress());
        telphoneTv.setText(saleBill.getContactPhone());
        addressRemarksTv.setText(saleBill.getRemarks());
        // An empty start time shows "未开始". Otherwise the string is parsed as epoch milliseconds; a
        // non-numeric value throws NumberFormatException, which the onSuccess catch absorbs, so
        // the rows after this one are not filled.
        startTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeS()) ? "未开始" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeS()))));
        pileNumberTv.setText(saleBill.getPileCode());
        operatorNumberTv.setText(saleBill.getOperateUser());
        carNumberTv.setText(saleBill.getLicenceNumber());
        // Unlike the start row, an empty end time leaves the row blank instead of showing a
        // placeholder.
        allTimeTv.setText(StringUtil.isEmpty(saleBill.getChargeTimeE()) ? "" : simpleDateFormat.format(new Date(Long.parseLong(saleBill.getChargeTimeE()))));
        // Each amount is the raw server string plus its unit, 度 for energy and 元 for money, passed
        // through Html.fromHtml.
        allPowerTv.setText(Html.fromHtml(saleBill.getCountCharge() + "度"));
        allAccountTv.setText(Html.fromHtml(saleBill.getAmountAll() + "元"));
        chargeAccountTv.setText(Html.fromHtml(saleBill.getFeeCharge() + "元"));
        devideAccountTv.setText(Html.fromHtml(saleBill.getFeeService() + "元"));
        nightAccountTv.setText(Html.fromHtml(saleBill.getFeeNight() + "元"));
        winterAccountTv.setText(Html.fromHtml(saleBill.getFeeWinter() + "元"));
        // The coupon row is hidden when there is no coupon type. Codes "0", "1" and "2" label it
        // as a discount coupon, a voucher or a pass card, each showing getDiscountCoupon in 元. Any
        // other code shows the row without setting its texts.
        if (TextUtils.isEmpty(saleBill.getCouponType())) {
            llCouponType.setVisibility(View.GONE);
        } else {
            llCouponType.setVisibility(View.VISIBLE);
            if (saleBill.getCouponType().equals("0")) {
                couponTypeTv.setText("折扣券");
                couponValueTv.setText(Html.fromHtml(saleBill.getDiscountCoupon() + "元"));
            } else if (saleBill.getCouponType().equals("1")) {
                couponTypeTv.setText("代金券");
                couponValueTv.setText(Html.fromHtml(saleBill.getDiscountCoupon() + "元"));
            } else if (saleBill.getCouponType().equals("2")) {
                couponTypeTv.setText("次卡");
                couponValueTv.setText(Html.fromHtml(saleBill.getDiscountCoupon() + "元"));
            }
        }
        // A null member discount counts as "0", so the row only shows when the value is strictly
        // positive. For example, "0.00" compares equal to zero and hides the row, while "5.5"
        // shows "5.5元".
        String discountMemberStr = saleBill.getDiscountMember() == null ? "0" : saleBill.getDiscountMember();
        BigDecimal discountMemberBD = new BigDecimal(discountMemberStr);
        if (discountMemberBD.compareTo(new BigDecimal(0)) > 0) {
            llDiscountType.setVisibility(View.VISIBLE);
            discountMember.setText("优惠金额");
            discountMoney.setText(Html.fromHtml(saleBill.getDiscountMember() + "元"));
        } else {
            llDiscountType.setVisibility(View.GONE);
        }
        // The payment row appears only when a pay account code is present. That check also keeps
        // null away from getPayType's string switch.
        if (TextUtils.isEmpty(saleBill.getPayAccount())) {
            llPayMoney.setVisibility(View.GONE);
        } else {
            llPayMoney.setVisibility(View.VISIBLE);
            payTypeTv.setText(getPayType(saleBill.getPayAccount()));
            payMoneyTv.setText(Html.fromHtml(saleBill.getPayAmount() + "元"));
        }

        // orderFlag "1" reuses the base-extra row to show the "not charged" notice, with its label
        // hidden. Any other flag shows the base-extra amount only when it is above zero, and a
        // null amount counts as "0".
        if (!TextUtils.isEmpty(saleBill.getOrderFlag()) && saleBill.getOrderFlag().equals("1")) {
            mBaseExtraAmountLayout.setVisibility(View.VISIBLE);
            mBaseExtraAmountType.setVisibility(View.GONE);
            mBaseExtraAmountValue.setText(Html.fromHtml("订单异常，未收费！"));
        } else {
            String baseExtraAmountStr = saleBill.getBaseExtraAmount() != null
                    ? saleBill.getBaseExtraAmount() : "0";
            BigDecimal baseExtraAmount = new BigDecimal(baseExtraAmountStr);
            if (baseExtraAmount.compareTo(new BigDecimal(0)) > 0) {
                // The label is made visible again because an earlier setData run may have hidden
                // it in the orderFlag "1" branch.
                mBaseExtraAmountType.setVisibility(View.VISIBLE);
                mBaseExtraAmountLayout.setVisibility(View.VISIBLE);
                mBaseExtraAmountType.setText("保底额外金额");
                mBaseExtraAmountValue.setText(Html.fromHtml(saleBill.getBaseExtraAmount() + "元"));
            } else {
                mBaseExtraAmountLayout.setVisibility(View.GONE);
            }
        }
        // This replaces the total set above. A positive paid amount adds a note: a total of "30"
        // with "25" paid becomes "30元(实付：25元)", while a paid amount of "0" leaves just "30元".
        if (!TextUtils.isEmpty(saleBill.getPayAmount()) &&
                new BigDecimal(saleBill.getPayAmount()).compareTo(new BigDecimal(0)) > 0)
            allAccountTv.setText(Html.fromHtml(saleBill.getAmountAll() + "元(实付：" + saleBill.getPayAmount() + "元)"));
        else {
            allAccountTv.setText(Html.fromHtml(saleBill.getAmountAll() + "元"));
        }
        // Each non-empty photo file id is loaded through Glide from the service's file/download
        // endpoint, with the access token in the query. The image views are only made visible
        // here, never hidden.
        if (!StringUtil.isEmpty(saleBill.getCarPhotos())) {
            carIv.setVisibility(View.VISIBLE);
            Glide.with(CTX)
                    .load(UrlConstant.getServiceUrl() + "file/download?fileId=" + saleBill.getCarPhotos() + "&access_token=" + userManager.getUserAccessToken())
                    .into(carIv);
        }
        if (!StringUtil.isEmpty(saleBill.getRecyclePhotos())) {
            car2Iv.setVisibility(View.VISIBLE);
            Glide.with(CTX)
                    .load(UrlConstant.getServiceUrl() + "file/download?fileId=" + saleBill.getRecyclePhotos() + "&access_token=" + userManager.getUserAccessToken())
                    .into(car2Iv);
        }
        // The evaluate button shows only while the order has no evaluation type yet.
        if (StringUtil.isEmpty(saleBill.getEvaluateType())) {
            evaluateTv.setVisibility(View.VISIBLE);
        } else {
            evaluateTv.setVisibility(View.GONE);
        }

        // This runs last so that it overrides the evaluate-button visibility chosen just above.
        if ("3".equals(saleBill.getOrderState())) {
            //待支付
            llPayment.setVisibility(View.VISIBLE);
            evaluateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the server's pay-account code to a display label, for example "2" to "支付宝支付". Unlisted
     * codes give "未知类型".
     */
    private String getPayType(String payType) {
        switch (payType) {
            case "0":
                return "账户余额支付";
            case "1":
                return "微信支付";
            case "2":
                return "支付宝支付";
            case "3":
                return "银联支付";
            default:
                return "未知类型";
        }
    }

    /**
     * 评价
     *
     * @param view
     */
    public void evaluateListener(View view) {
        // The popup is anchored at the bottom center, and this activity is its listener, so a
        // submitted rating arrives in click.
        super.onClick(view);
        EvaluatePopupwindow menuWindow = new EvaluatePopupwindow(CTX, R.layout.popupwindow_evaluate);
        menuWindow.setListener(this);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        menuWindow.showAtLocation((View) findViewById(R.id.button),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window behind the popup; the dismiss listener below sets alpha back to
        // 1.0.
        params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 展开全部费用
     *
     * @param view
     */
    public void allFeeListener(View view) {
        // Toggles the extra fee rows and swaps the arrow icon: down while collapsed, up while
        // expanded.
        super.onClick(view);
        if (isOpen) {
            hiddenLayout.setVisibility(View.GONE);
            hiddenView.setImageResource(R.mipmap.bottom_back);
            isOpen = false;
        } else {
            hiddenLayout.setVisibility(View.VISIBLE);
            hiddenView.setImageResource(R.mipmap.up_back);
            isOpen = true;
        }
    }

    @Override
    public void click(int type, String content) {
        // A type of -1 means no rating was chosen, and empty content is rejected. Both checks
        // return before the progress dialog is shown, so nothing needs dismissing.
        if (type == -1) {
            showToast("请选择评价类型");
            return;
        } else if (StringUtil.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        // The dialog is dismissed in onSuccess, onFailure and onFinish. Extra dismiss calls on a
        // dialog that is not showing do nothing.
        progressDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", userManager.getUserAccessToken());
        requestParams.put("chargeOrderNo", saleBill.getChargeOrderNo());
        requestParams.put("evaluateType", type);
        requestParams.put("evaluateContent", content);
        RequestClient.getRequestClient().post("csc/evaluate-add", requestParams, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Hiding the button stops a second evaluation from this screen. saleBill's
                        // evaluation type is not updated.
                        evaluateTv.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String failureMessage, JSONObject errorcode) {
                        try {
                            if (errorcode != null) showToast(errorcode.getString("message"));
                        } catch (JSONException e) {
                            showToast("数据请求异常，请重试");
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is registered here and unregistered in onDestroy, so events only reach a
        // live instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventJg posted on the default bus shows its content message and finishes CTX. A null
     * event is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        if (eventJg != null) {
            showToast(eventJg.getContentMsg());
            CTX.finish();
        }
    }
}
