/*
 * Shows the bill for one charging order and lets the user pay it, hand it to someone else to pay,
 * or cancel that hand-off. getActivitis posts the order number from the intent to
 * cust/order-pay-view, parses the reply into orderPayDetail, and initWidget draws either the fee
 * breakdown with pay buttons or, when the reply carries a QR code, that code with share and cancel
 * buttons. The field payAmount holds the amount due: initWidget sets it, dataSet recomputes it
 * after a coupon comes back from CouponChoose, and payAmount() raises it to a coupon's base
 * amount. PayDialog returns the chosen method through click, which leads to payment (WeChat or
 * Alipay SDK, then the screen closes) or payByOther, which reloads the order on success, as the
 * cancel path also does.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.mvp.ui.dialog.ToastDialog;
import com.brinevan.chargingpile.view.PayDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AuthResult;
import com.me.libs.model.Coupon;
import com.me.libs.model.OrderPayDetail;
import com.me.libs.model.PayResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OrderPayActivity extends Base1 implements PayDialog.PayTypeListener {

    /**
     * Message.what codes that handler switches on; payRunnable posts SDK_PAY_FLAG together with
     * the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Extras key that onActivityResult reads to get the picked Coupon out of the returned intent.
     */
    private static final String ORDER_COUPON_CHOOSE = "order_coupon_choose";
    /**
     * Request code passed to skip in couponChoose and checked again in onActivityResult, so only
     * that result is treated as a coupon pick.
     */
    private static final int ORDER_COUPON_CHOOSE_RESULT = 0x67;
    /**
     * Bundle keys under which couponChoose passes the city code and demand type to CouponChoose.
     */
    private static final String ORDER_CITY_CODE = "order_city_code";
    private static final String ORDER_DEMAND_TYPE = "order_demand_type";
    @BindView(R.id.order_pay_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.zhifu_order_no)
    TextView mOrderNoTv;
    @BindView(R.id.account_total)
    SuperTextView mTotalTv;
    @BindView(R.id.zhifu_detail)
    LinearLayout mDetail;
    @BindView(R.id.charging_electric)
    SuperTextView mElectricTv;
    @BindView(R.id.charging_service_dispatching)
    SuperTextView mDispatchingTv;
    @BindView(R.id.charging_service_night)
    SuperTextView mNightTv;
    @BindView(R.id.charging_service_winter)
    SuperTextView mWinterTv;
    @BindView(R.id.charging_choose_coupon)
    SuperTextView mChooseCouponTv;
    @BindView(R.id.zhifu_mem_discounts)
    LinearLayout mMemDiscounts;
    @BindView(R.id.charging_electric_mem)
    SuperTextView mElectricMemTv;
    @BindView(R.id.charging_service_dispatching_mem)
    SuperTextView mDispatchingMemTv;
    @BindView(R.id.charging_electric_coupon)
    SuperTextView mElectricCouponTv;
    @BindView(R.id.charging_service_dispatching_coupon)
    SuperTextView mDispatchingCouponTv;
    @BindView(R.id.charging_service_night_mem)
    SuperTextView mNightMemTv;
    @BindView(R.id.charging_service_night_coupon)
    SuperTextView mNightCouponTv;
    @BindView(R.id.charging_service_winter_mem)
    SuperTextView mWinterMemTv;
    @BindView(R.id.charging_service_winter_coupon)
    SuperTextView mWinterCouponTv;
    @BindView(R.id.mem_base_amount)
    SuperTextView mMemBaseTv;
    @BindView(R.id.zhifu_coupon_discounts)
    LinearLayout mCouponDiscountsLayout;
    @BindView(R.id.zhifu_coupon_choose)
    LinearLayout mCouponChoose;
    @BindView(R.id.pay_operation_layout)
    LinearLayout mBottomBtn;
    @BindView(R.id.pay_amount_text)
    TextView mPayAmountTv;
    @BindView(R.id.pay_discounts_text)
    TextView mDiscountsTv;
    /**
     * Built once in initView and shared by both buttons: paySure opens it as type 1 (own payment),
     * payAnother as type 0 (help-pay), and click gets that type back.
     */
    private PayDialog mPayDialog;
    @BindView(R.id.cancel_pay_layout)
    LinearLayout mCancelPayLayout;
    @BindView(R.id.pay_sure_layout)
    LinearLayout mPaySureLayout;
    @BindView(R.id.pay_another_layout)
    LinearLayout mPayAnotherLayout;
    @BindView(R.id.qrcode_share_layout)
    LinearLayout mQrcodeShareLayout;
    @BindView(R.id.qrcode_image)
    ImageView mQrcodeImage;
    @BindView(R.id.qrcode_laout)
    LinearLayout mQrcodeLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.data_validity)
    TextView mQrcodeDateValidity;
    @BindView(R.id.zhifu_platform_discounts)
    LinearLayout mPlatformLay;
    @BindView(R.id.platform_discounts)
    SuperTextView mPlatFormDiscount;
    @BindView(R.id.free_title_tv)
    TextView mFeeTitleTv;

    /**
     * logoBitmap is the WeChat or Alipay icon picked by the order's code type; modifyLogo is the
     * QR code with that icon laid over it, shown on screen and shared by qrcodeShare.
     */
    Bitmap logoBitmap = null;
    Bitmap modifyLogo = null;

    /**
     * Starts as an empty object and is replaced by each order-pay-view reply; bottomAmount,
     * dataSet, dialogPay, couponChoose and payByOther all read the latest one.
     */
    private OrderPayDetail orderPayDetail = new OrderPayDetail();
    /**
     * Sent as chargeOrderNo or orderNo depending on the endpoint; null if the launching intent
     * lacks the extra.
     */
    private String chargeOrderNo = "";
    /**
     * Alipay order string; zhifubaoAccount sets it before starting the thread that runs
     * payRunnable, which reads it.
     */
    private String orderInfo = "";
    private String cityCode = "";
    /**
     * Empty means no coupon is applied; onActivityResult sets it and every initWidget call clears
     * it again.
     */
    private String couponId = "";
    private Coupon coupon;
    /**
     * Amount due in yuan, rounded to two decimals by Utils.getTwoDecimal; shown by bottomAmount
     * and sent as payAmount by both payment requests.
     */
    private double payAmount;
    /**
     * Coupon deductions on the electricity fee and on the delivery/service fee, computed in
     * dataSet and shown in the coupon rows.
     */
    private double feeChargeDis;
    private double feeServiceDis;
    /**
     * A non-empty value blocks help-pay in payAnother, forces payType 0 in payment and leaves only
     * group pay in the dialog opened by paySure.
     */
    private String groupId="";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Order number for every request on this screen; null when the extra is absent.
        chargeOrderNo = getIntent().getStringExtra("charging_detail_charge_order_no");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.zhifu_account_title);
        // The load only starts here; its reply fills the screen later through a callback, while
        // the dialog and the order number text are set up right away.
        initData();
        mPayDialog = new PayDialog(CTX,R.style.BottomDialog);
        mPayDialog.setListener(this);
        mOrderNoTv.setText(String.format("订单号：%s",chargeOrderNo));
        PayTask payTask = new PayTask(CTX);
    }

    private void initData() {
        // The loading state lasts until initWidget switches the status view to content or hides it
        // for the QR layout.
        mMultipleStatusView.showLoading();
        getActivitis();
    }

    /**
     * Picks one of two layouts by whether the reply carries a QR code, sets payAmount for that
     * layout and ends with bottomAmount so the bottom bar matches.
     */
    private void initWidget(OrderPayDetail orderPay) {
        groupId = orderPay.getGroupId();
        // Every reload, including those after help-pay or its cancellation, drops a previously
        // picked coupon, so payAmount below is computed as if none was chosen.
        couponId = "";
        // No QR code: the order is still open, so the full fee list and the pay and help-pay
        // buttons are shown.
        if (StringUtil.isEmpty(orderPay.getQrcode()) || orderPay.getQrcode()==null){
            mQrcodeLayout.setVisibility(View.GONE);
            mMultipleStatusView.setVisibility(View.VISIBLE);
            mMultipleStatusView.showContent();
            // setAmount hides any fee row whose value is not above zero, so only charged items
            // appear.
            setAmount(mTotalTv,orderPay.getAmountAll(),false);
            setAmount(mElectricTv,orderPay.getFeeCharge(),false);
            setAmount(mDispatchingTv,orderPay.getFeeService(),false);
            setAmount(mNightTv,orderPay.getFeeNight(),false);
            setAmount(mWinterTv,orderPay.getFeeWinter(),false);
            // With at least one coupon the right text turns red and opens CouponChoose on tap;
            // with none it is grey and has no listener.
            if (orderPay.getCouponNum()>0){
                mChooseCouponTv.setRightString(Html.fromHtml(orderPay.getCouponNum() + "张可用优惠券"));
                mChooseCouponTv.setRightTextColor(ResUtils.getColor(R.color.text_red_color));
                mChooseCouponTv.setRightTvClickListener(textView -> couponChoose());
            }else {
                mChooseCouponTv.setRightString("无可用优惠券");
                mChooseCouponTv.setRightTextColor(this.getResources().getColor(R.color.gray5));
            }
            // Subtracting "0" turns the string total into a number; this is the amount due for a
            // non-member, e.g. "35.50" gives 35.5.
            payAmount = Utils.sub(orderPay.getAmountAll(), "0");
            if (!StringUtil.isEmpty(orderPay.getMemberId())) {
                // Demand types "6" and "8" only carry a delivery discount; an empty rate or a rate
                // of "1" means no discount, so the member section is hidden.
                if ("6".equals(orderPay.getDemandType())){
                    //应急
                    if (StringUtil.isEmpty(orderPay.getEmergencyDiscount())||"1".equals(orderPay.getEmergencyDiscount())) {
                        mMemDiscounts.setVisibility(View.GONE);
                    }else {
                        // Multiplying the rate by 10 turns it into a 折 label, e.g. a rate of 0.8
                        // reads as 8折.
                        mDispatchingMemTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching) + "(会员" + Utils.mul(orderPay.getEmergencyDiscount(), "10") + "折)");
                        setAmount(mDispatchingMemTv,orderPay.getDisFeeService(),true);
                    }
                }else if ("8".equals(orderPay.getDemandType())){
                    //维修
                    if (TextUtils.isEmpty(orderPay.getMaintainDiscount())||"1".equals(orderPay.getMaintainDiscount())){
                        mMemDiscounts.setVisibility(View.GONE);
                    }else {
                        mDispatchingMemTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching) + "(会员" + Utils.mul(orderPay.getMaintainDiscount(), "10") + "折)");
                        setAmount(mDispatchingMemTv,orderPay.getDisFeeService(),true);
                    }
                }else {
                    // Other demand types show up to four member rows, each hidden by setAmount
                    // when its discount is zero.
                    mMemDiscounts.setVisibility(View.VISIBLE);
                    // The electricity member row is only labelled when there is an electricity fee
                    // at all.
                    if (new BigDecimal(orderPay.getFeeCharge()).compareTo(new BigDecimal(0)) > 0) {
                        mElectricMemTv.setLeftString(ResUtils.getString(R.string.charging_electric) + "(会员" + Utils.mul(orderPay.getChargeDiscount(), "10") + "折)");
                        setAmount(mElectricMemTv,orderPay.getDisFeeCharge(),true);
                    }
                    // A rate of "0" means the member pays nothing for that item, so the label says
                    // free instead of a 折 value.
                    if ("0".equals(orderPay.getDeliveryDiscount())) {
                        mDispatchingMemTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching) + "(会员免费)");
                    } else {
                        mDispatchingMemTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching) + "(会员" + Utils.mul(orderPay.getDeliveryDiscount(), "10") + "折)");
                    }
                    setAmount(mDispatchingMemTv,orderPay.getDisFeeService(),true);
                    if ("0".equals(orderPay.getNightDiscount())) {
                        mNightMemTv.setLeftString(ResUtils.getString(R.string.charging_service_night) + "(会员免费)");
                    } else {
                        mNightMemTv.setLeftString(ResUtils.getString(R.string.charging_service_night) + "(会员" + Utils.mul(orderPay.getNightDiscount(), "10") + "折)");
                    }
                    setAmount(mNightMemTv,orderPay.getDisFeeNight(),true);
                    if ("0".equals(orderPay.getWinterDiscount())) {
                        mWinterMemTv.setLeftString(ResUtils.getString(R.string.charging_service_winter) + "(会员免费)");
                    } else {
                        mWinterMemTv.setLeftString(ResUtils.getString(R.string.charging_service_winter) + "(会员" + Utils.mul(orderPay.getWinterDiscount(), "10") + "折)");
                    }
                    setAmount(mWinterMemTv,orderPay.getDisFeeWinter(),true);
                }
                // Members owe the total minus all four member discounts, e.g. total 50,
                // electricity discount 5, delivery discount 3, night and winter 0 gives 42; the
                // platform subsidy row below does not enter this sum.
                payAmount = Utils.sub(Utils.sub(Utils.sub(Utils.sub(orderPay.getAmountAll(), orderPay.getDisFeeCharge()).toString(), orderPay.getDisFeeService()).toString(), orderPay.getDisFeeNight()).toString(), orderPay.getDisFeeWinter());
            }else {
                mMemDiscounts.setVisibility(View.GONE);
            }
            //平台补贴
            if (!TextUtils.isEmpty(orderPay.getDiscountPlatform()) && new BigDecimal(TextUtils.isEmpty(orderPay.getDiscountPlatform())? "0":orderPay.getDiscountPlatform()).compareTo(new BigDecimal(0)) > 0) {
                // Reached only for a non-empty subsidy above zero; e.g. "2.00" shows -￥2.00, while
                // "0" or an empty value hides the row.
                mPlatformLay.setVisibility(View.VISIBLE);
                setAmount(mPlatFormDiscount,orderPay.getDiscountPlatform(),true);
            }else {
                mPlatformLay.setVisibility(View.GONE);
            }

            // Rounds to two decimals after the chained subtractions.
            payAmount = Utils.getTwoDecimal(payAmount);

            // The coupon-deduction row stays hidden until a coupon is picked; pay and help-pay
            // buttons are shown and the help-pay cancel and share buttons hidden.
            mCouponDiscountsLayout.setVisibility(View.GONE);
            mPayAnotherLayout.setVisibility(View.VISIBLE);
            mPaySureLayout.setVisibility(View.VISIBLE);
            mCancelPayLayout.setVisibility(View.GONE);
            mQrcodeShareLayout.setVisibility(View.GONE);
        }else {
            // A QR code means a help-pay request is open: the fee list is replaced by the code and
            // its due time.
            mQrcodeLayout.setVisibility(View.VISIBLE);
            mMultipleStatusView.setVisibility(View.GONE);
            // Code type "1" puts the WeChat icon on the code; any other value puts the Alipay
            // icon.
            if ("1".equals(orderPay.getCodeType())){
                logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.zhifu_weixin_icon, null);
            }else {
                logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.zhifu_zhifubao_icon, null);
            }
            // Renders the QR string as a 900 by 900 bitmap and overlays the logo; the result is
            // kept in modifyLogo so qrcodeShare can send the same image.
            Bitmap bgBitmap = Utils.generateBitmap(orderPay.getQrcode(), 900, 900);
            modifyLogo = Utils.modifyLogo(bgBitmap, logoBitmap);
            mQrcodeImage.setImageBitmap(modifyLogo);
            mQrcodeDateValidity.setText(Html.fromHtml("有效期至：" + orderPay.getDueTime()));
            // The amount due here is the code's own amount, not the order total, so bottomAmount
            // shows a saving whenever they differ.
            payAmount = Utils.sub(orderPay.getQrcodeAmount(), "0");

            // Only cancel-help-pay and share are offered while a code is open.
            mPayAnotherLayout.setVisibility(View.GONE);
            mPaySureLayout.setVisibility(View.GONE);
            mCancelPayLayout.setVisibility(View.VISIBLE);
            mQrcodeShareLayout.setVisibility(View.VISIBLE);
        }
        bottomAmount();
    }

    /**
     * Parses fee as a BigDecimal: above zero shows the row with a red right text, prefixed "-￥"
     * when isDis is true, e.g. ("3.5", true) gives -￥3.5; zero or below hides the row. An empty or
     * non-numeric fee throws NumberFormatException and a null fee throws NullPointerException,
     * which end the caller's update.
     */
    private void setAmount(SuperTextView feeTv,String fee, boolean isDis) {
        if (new BigDecimal(fee).compareTo(new BigDecimal(0)) > 0) {
            feeTv.setVisibility(View.VISIBLE);
            if (isDis) {
                feeTv.setRightString("-￥" + fee);
            } else {
                feeTv.setRightString("￥" + fee);
            }
            feeTv.setRightTextColor(ResUtils.getColor(R.color.red));
        } else {
            feeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows payAmount and, when it is below the order total, the difference as a saving, e.g.
     * total "50" and payAmount 42.0 show a saving of 8; equal or higher amounts hide the saving
     * text.
     */
    private void bottomAmount() {
        mPayAmountTv.setText(Html.fromHtml("￥" + payAmount));
        if (Utils.sub(orderPayDetail.getAmountAll(), String.valueOf(payAmount)) > 0){
            mDiscountsTv.setVisibility(View.VISIBLE);
            mDiscountsTv.setText(Html.fromHtml("已优惠" + Utils.sub(orderPayDetail.getAmountAll(), String.valueOf(payAmount))));
        }else {
            mDiscountsTv.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the order's payment view; called at start and again after help-pay or its cancellation
     * succeeds, and each call redraws the whole screen.
     */
    private void getActivitis() {
        final RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);
        RequestClient.getRequestClient().post("cust/order-pay-view",
                params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response!=null) {
                            try {
                                Timber.i("订单支付详情%s",response.toString());
                                // The whole reply is mapped onto OrderPayDetail by Gson; any
                                // exception here or in initWidget is only printed, which stops the
                                // rest of the update.
                                orderPayDetail = new Gson().fromJson(response.toString(), OrderPayDetail.class);
                                initWidget(orderPayDetail);
                                // Set after initWidget, but only couponChoose reads it, and that
                                // runs on a later tap.
                                cityCode = orderPayDetail.getCityCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        // Shows the server's "message" field when the error body has one;
                        // otherwise nothing is shown.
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
     * Posts an own payment for this order with the current amount and coupon, then on success
     * starts the app payment for the chosen method and closes the screen.
     */
    private void payment(int paymentType) {
        progressDialog.show();
        final RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("orderNo", chargeOrderNo);
        params.put("payAmount", payAmount);
        params.put("couponId", couponId);
        // The chosen method is sent only when money is owed and the order has no group; otherwise
        // payType 0 is sent whatever the dialog chose.
        if (payAmount > 0.0&&TextUtils.isEmpty(groupId)) {
            params.put("payType", paymentType);
        }else {
            params.put("payType", 0);
        }
        RequestClient.getRequestClient().post("cust/order-pay",
                params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Type 1 starts the WeChat request and type 2 the Alipay thread from
                            // the reply; other types or a zero amount start nothing.
                            if (response!=null&&payAmount > 0.0) {
                                switch (paymentType) {
                                    case 1:
                                        weixinAccount(response);
                                        break;
                                    case 2:
                                        zhifubaoAccount(response);
                                        break;
                                }
                            }
                            // The dialog is dismissed and the activity finished right after the
                            // SDK call starts, even when no SDK call was made.
                            mPayDialog.dismiss();
                            CTX.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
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
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * Opens CouponChoose with the city, demand type and order number; the result comes back in
     * onActivityResult under ORDER_COUPON_CHOOSE_RESULT.
     */
    private void couponChoose() {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_CITY_CODE,cityCode);
        bundle.putString(ORDER_DEMAND_TYPE,orderPayDetail.getDemandType());
        bundle.putString("charge_order_no",orderPayDetail.getChargeOrderNo());
        skip(bundle, CouponChoose.class,false,ORDER_COUPON_CHOOSE_RESULT);
    }

    /**
     * Help-pay is refused with an error dialog for grouped orders and with a toast when nothing is
     * owed; otherwise the dialog opens as type 0 with only Alipay and WeChat offered.
     */
    @OnClick(R.id.pay_another_layout)
    void payAnother() {
        if (!TextUtils.isEmpty(groupId)){
            new ToastDialog.Builder(this)
                    .setType(ToastDialog.Type.ERROR)
                    .setMessage(ResUtils.getString(R.string.dialog_message_pay_other_error_tip))
                    .show();
            return;
        }
        if (payAmount <= 0.0){
            showToast("金额为0，不需要代付");
            return;
        }
        // requireNonNull throws if the dialog has no window; the bottom gravity and slide
        // animation make it a bottom sheet.
        Objects.requireNonNull(mPayDialog.getWindow()).setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.show();
        mPayDialog.setAmount(payAmount);
        mPayDialog.hideAmountPay();
        mPayDialog.showAliPay();
        mPayDialog.showWxPay();
        mPayDialog.setType(0);
    }

    private void payOther(int payType) {
        payByOther(payType);
    }

    /**
     * Posts a help-pay request, which unlike payment also sends the order total, and on success
     * reloads the order so initWidget redraws from the server's new state.
     */
    private void payByOther(int payType) {
        progressDialog.show();
        final RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("orderNo", chargeOrderNo);
        params.put("orderAmount", orderPayDetail.getAmountAll());
        params.put("payAmount", payAmount);
        params.put("couponId", couponId);
        // A zero or negative amount sends payType 0, though payAnother already stops such amounts
        // before this point.
        if (payAmount > 0.0) {
            params.put("payType", payType);
        }else {
            params.put("payType", 0);
        }
        RequestClient.getRequestClient().post("cust/order-help-pay",
                params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A reply without a boolean "success" throws JSONException; the catch
                            // then skips the dismiss, so the dialog stays open.
                            if (response.getBoolean("success")) {
                                getActivitis();
                            }
                            mPayDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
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
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * Opens the dialog for own payment (type 1) with amount pay, WeChat and Alipay shown and group
     * pay hidden, then narrows those options below.
     */
    @OnClick(R.id.pay_sure_layout)
    void paySure() {
        Objects.requireNonNull(mPayDialog.getWindow()).setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.show();
        mPayDialog.setType(1);
        mPayDialog.setAmount(payAmount);
        mPayDialog.showAmountPay();
        mPayDialog.showWxPay();
        mPayDialog.showAliPay();
        mPayDialog.hideGroupPay();
        // When nothing is owed, only amount pay remains.
        if (payAmount <= 0.0){
            mPayDialog.hideWxPay();
            mPayDialog.hideAliPay();
        }
        // A grouped order overrides the above and leaves only group pay.
        if (!TextUtils.isEmpty(groupId)){
            mPayDialog.hideAmountPay();
            mPayDialog.hideAliPay();
            mPayDialog.hideWxPay();
            mPayDialog.showGroupPay();
        }
    }

    /**
     * Callback from PayDialog: payType -1 means no method was picked; type 1 goes to dialogPay,
     * type 0 to help-pay, and any other type is ignored.
     */
    @Override
    public void click(int payType, int type) {
        if (payType == -1){
            showToast("请选择支付方式");
            return;
        }
        if (type == 1) {
            dialogPay(payType);
        }else if(type == 0){
            // Help-pay also rejects payType 0, since only Alipay and WeChat are offered for it.
            if (payType==0){
                showToast("请选择支付方式");
                return;
            }
            payOther(payType);
        }
    }

    /**
     * Decides whether to prompt before paying: unused coupons and no chosen coupon lead to a
     * prompt to pick one, a chosen coupon pays at once, and no coupons always show a membership
     * prompt whose negative button still pays.
     */
    private void dialogPay(int payType){
        if (orderPayDetail.getCouponNum()>0) {
            if (TextUtils.isEmpty(couponId)) {
                mPayDialog.dismiss();
                // Positive opens CouponChoose; negative pays without a coupon; dismissing does
                // neither.
                new MaterialDialog.Builder(this)
                        .title(ResUtils.getString(R.string.dialog_tip))
                        .titleGravity(GravityEnum.CENTER)
                        .content("您有优惠券未使用，是否需要使用？")
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.pay_dialog_goto)
                        .positiveColor(ResUtils.getColor(R.color.red))
                        .negativeText(R.string.pay_dialog_continue_pay)
                        .negativeColor(ResUtils.getColor(R.color.edit_refud_account_color))
                        .onPositive((dialog1, which) -> couponChoose())
                        .onNegative((dialog1, which) -> payment(payType))
                        .show();
            } else {
                // The dialog stays open here; payment dismisses it on success.
                payment(payType);
            }
        }else {
            mPayDialog.dismiss();
            // The member flag picks which membership page the positive button opens:
            // MemberActivity for members, MemberBuyActivity otherwise.
            if (orderPayDetail.isMemberFlag()){
                new MaterialDialog.Builder(this)
                        .title(ResUtils.getString(R.string.dialog_tip))
                        .titleGravity(GravityEnum.CENTER)
                        .content("您的优惠券已用完，推荐购买送来电会员加量包")
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.pay_dialog_goto)
                        .positiveColor(ResUtils.getColor(R.color.red))
                        .negativeText(R.string.pay_dialog_continue_pay)
                        .negativeColor(ResUtils.getColor(R.color.edit_refud_account_color))
                        .onPositive((dialog, which) -> skip(MemberActivity.class,false))
                        .onNegative((dialog, which) -> payment(payType))
                        .show();
            }else {
                new MaterialDialog.Builder(this)
                        .title(ResUtils.getString(R.string.dialog_tip))
                        .titleGravity(GravityEnum.CENTER)
                        .content("购买送来电会员，可获得更多优惠")
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.pay_dialog_goto)
                        .positiveColor(ResUtils.getColor(R.color.red))
                        .negativeText(R.string.pay_dialog_continue_pay)
                        .negativeColor(ResUtils.getColor(R.color.edit_refud_account_color))
                        .onPositive((dialog, which) -> skip(MemberBuyActivity.class,false))
                        .onNegative((dialog, which) -> payment(payType))
                        .show();
            }
        }
    }

    /**
     * Asks for confirmation; only the positive button cancels the help-pay.
     */
    @OnClick(R.id.cancel_pay_layout)
    void payCancel() {
        new MaterialDialog.Builder(this)
                .content("确认取消代付？")
                .positiveText(R.string.lab_submit)
                .negativeText(R.string.lab_cancel)
                .onPositive((dialog, which) -> payAnotherCancel())
                .show();
    }

    /**
     * Posts the help-pay cancellation and reloads on success, so initWidget redraws without a QR
     * code if the server no longer returns one.
     */
    private void payAnotherCancel() {
        progressDialog.show();
        final RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", chargeOrderNo);
        RequestClient.getRequestClient().post("cust/cancel-help-pay",
                params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A reply without a boolean "success" throws JSONException, which is
                            // printed; no reload happens then.
                            if (response.getBoolean("success")) {
                                getActivitis();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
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
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }));
    }

    @OnClick(R.id.qrcode_share_layout)
    void qrcodeShare() {
        // 分享二维码
        Platform.ShareParams sp = new Platform.ShareParams();
        // Shares the rendered QR bitmap as an image to WeChat through ShareSDK; the listener only
        // writes log lines.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(modifyLogo);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Timber.i("二维码分享：%s","onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Timber.e(throwable,"二维码分享：onError%s");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Timber.i("二维码分享：%s","onCancel");
            }
        });
    }

    /**
     * payV2 waits until the Alipay flow ends, so it runs on the worker thread started by
     * zhifubaoAccount; the second argument asks the SDK to show its loading view.
     */
    @SuppressLint("RestrictedApi")
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(CTX);
            // Reads the orderInfo set by zhifubaoAccount just before the thread started.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main thread where toasts and finish can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Result status "9000" means paid: toast and close the screen; any other status only
            // toasts a failure and keeps the screen.
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(CTX, "支付成功", Toast.LENGTH_SHORT).show();
                    CTX.finish();
                } else {
                    Toast.makeText(CTX, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                // Authorization counts as successful only when the status is "9000" and the result
                // code is "200".
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(CTX, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(CTX, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * Copies the seven signed fields of the server reply into a WeChat PayReq and sends it; a
     * missing key throws JSONException and shows a payment failure toast.
     */
    private void weixinAccount(JSONObject response) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            req.appId = response.getString("appid");
            req.partnerId = response.getString("partnerid");
            req.prepayId = response.getString("prepayid");
            req.packageValue = response.getString("package");
            req.nonceStr = response.getString("noncestr");
            req.timeStamp = response.getString("timestamp");
            req.sign = response.getString("sign");
            api.sendReq(req);
        }catch (Exception e){
            showToast("服务器支付失败");
        }
    }

    /**
     * orderInfo must be set before the thread starts, since payRunnable reads it; a missing
     * "orderString" key skips the thread and shows a failure toast.
     */
    private void zhifubaoAccount(JSONObject response) {
        try {
            orderInfo = response.getString("orderString");
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }catch (Exception e){
            showToast("服务器支付失败");
        }
    }

    /**
     * Handles only a successful result for the coupon request; a null intent or missing extras
     * throws, and the Coupon arrives as a Serializable under ORDER_COUPON_CHOOSE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK&&requestCode == ORDER_COUPON_CHOOSE_RESULT){
            coupon = (Coupon) Objects.requireNonNull(data.getExtras()).getSerializable(ORDER_COUPON_CHOOSE);
            mCouponDiscountsLayout.setVisibility(View.VISIBLE);
            // dataSet runs before couponId is saved; it does not read couponId.
            dataSet(coupon);
            couponId = coupon.getId();
        }
    }

    /**
     * Recomputes deductions and payAmount for coupon type "1" (fixed delivery deduction), "0"
     * (delivery percentage) or "2" (free electricity degrees); each case starts from
     * orderPayDetail, so a new coupon replaces the old one, and unknown types change nothing.
     */
    private void dataSet(Coupon coupon) {
        switch (coupon.getCouponType()) {
            case "1":
                //配送费抵扣
                feeServiceDis = Utils.sub(orderPayDetail.getFeeService(), coupon.getFreeAmount()) > 0 ? Utils.sub(coupon.getFreeAmount(), "0") : Utils.sub(orderPayDetail.getFeeService(), "0");
                mChooseCouponTv.setRightString("配送费抵扣：" + Html.fromHtml("￥"+coupon.getFreeAmount()));
                mDispatchingCouponTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching));
                // Passing "0" hides the coupon rows that this coupon type does not touch.
                setAmount(mElectricCouponTv,"0",true);
                setAmount(mDispatchingCouponTv, String.valueOf(feeServiceDis),true);
                setAmount(mNightCouponTv,"0",true);
                setAmount(mWinterCouponTv,"0",true);
                // Non-member amount: total minus the coupon deduction.
                payAmount = Utils.getTwoDecimal(Utils.sub(orderPayDetail.getAmountAll(), String.valueOf(feeServiceDis)));
                // For members the coupon replaces the member delivery discount: only that member
                // row is hidden when an electricity discount exists, otherwise the whole member
                // section goes.
                if (!StringUtil.isEmpty(orderPayDetail.getMemberId())){
                    if (new BigDecimal(orderPayDetail.getDisFeeCharge()).compareTo(new BigDecimal(0)) > 0){
                        mDispatchingMemTv.setVisibility(View.GONE);
                    }else {
                        mMemDiscounts.setVisibility(View.GONE);
                    }
                    // Member amount: total minus electricity discount, coupon deduction, night and
                    // winter discounts, e.g. 50 - 5 - 10 - 0 - 0 = 35.
                    payAmount = Utils.getTwoDecimal(Utils.sub(Utils.sub(Utils.sub(Utils.sub(orderPayDetail.getAmountAll(), orderPayDetail.getDisFeeCharge()).toString(), String.valueOf(feeServiceDis)).toString(), orderPayDetail.getDisFeeNight()).toString(), orderPayDetail.getDisFeeWinter()));
                }
                // Applies the coupon's base amount last, so it can raise the result.
                payAmount = payAmount(payAmount, coupon.getBaseAmount());
                bottomAmount();
                break;
            case "0":
                //配送费折扣
                feeServiceDis = Utils.mul(orderPayDetail.getFeeService(),coupon.getFreePercent());
                feeServiceDis = Utils.sub(orderPayDetail.getFeeService(), String.valueOf(feeServiceDis));
                feeServiceDis = Utils.getTwoDecimal(feeServiceDis);

                // Keeps that deduction while it is below the fee; if it equals or passes the fee,
                // the whole fee is used, e.g. rate 0 gives 20 on a fee of 20.
                feeServiceDis = Utils.sub(orderPayDetail.getFeeService(), String.valueOf(feeServiceDis)).doubleValue() > 0 ?
                        feeServiceDis : Utils.sub(orderPayDetail.getFeeService(), "0").doubleValue();
                // Shows the rate times 10 as a 折 label, e.g. 0.8 gives 8折.
                mChooseCouponTv.setRightString(Html.fromHtml("配送费折扣：" + Utils.mul(coupon.getFreePercent(),"10") + "折"));
                mDispatchingCouponTv.setLeftString(ResUtils.getString(R.string.charging_service_dispatching));
                setAmount(mElectricCouponTv,"0",true);
                setAmount(mDispatchingCouponTv, String.valueOf(feeServiceDis),true);
                setAmount(mNightCouponTv,"0",true);
                setAmount(mWinterCouponTv,"0",true);
                payAmount = Utils.getTwoDecimal(Utils.sub(orderPayDetail.getAmountAll(), String.valueOf(feeServiceDis)));
                if (!StringUtil.isEmpty(orderPayDetail.getMemberId())){
                    if (new BigDecimal(orderPayDetail.getDisFeeCharge()).compareTo(new BigDecimal(0)) > 0){
                        mDispatchingMemTv.setVisibility(View.GONE);
                    }else {
                        mMemDiscounts.setVisibility(View.GONE);
                    }
                    payAmount = Utils.getTwoDecimal(Utils.sub(Utils.sub(Utils.sub(Utils.sub(orderPayDetail.getAmountAll(), orderPayDetail.getDisFeeCharge()).toString(), String.valueOf(feeServiceDis)).toString(), orderPayDetail.getDisFeeNight()).toString(), orderPayDetail.getDisFeeWinter()));
                }
                payAmount = payAmount(payAmount, coupon.getBaseAmount());
                bottomAmount();
                break;
            case "2":
                //电费抵扣：超出免费度数的部分按度数单价计费
                if (new BigDecimal(orderPayDetail.getCountCharge()).compareTo(new BigDecimal(coupon.getFreeDegree())) < 1) {
                    // compareTo below 1 means usage at or under the free degrees, so nothing is
                    // charged beyond the coupon.
                    feeChargeDis = 0;
                } else {
                    // Otherwise only the degrees above the free amount are charged, e.g. 30 used
                    // with 20 free leaves 10.
                    feeChargeDis = Utils.sub(orderPayDetail.getCountCharge(), coupon.getFreeDegree());
                }

                // The amount due is just those extra degrees times the unit price, e.g. 10 at 1.2
                // gives 12.0; delivery, night and winter fees are listed as coupon deductions
                // instead.
                payAmount = Utils.getTwoDecimal(Utils.mul(orderPayDetail.getPriceDegree(), String.valueOf(feeChargeDis)));
                // Members: the member discount rows are hidden as in the delivery coupon cases,
                // and the coupon rows show what is left after member discounts.
                if (!StringUtil.isEmpty(orderPayDetail.getMemberId())) {
                    if (new BigDecimal(orderPayDetail.getDisFeeCharge()).compareTo(new BigDecimal(0)) > 0) {
                        mDispatchingMemTv.setVisibility(View.GONE);
                    }else {
                        mMemDiscounts.setVisibility(View.GONE);
                    }
                    // Electricity covered by the coupon: fee minus member discount minus what is
                    // still charged, e.g. 36 - 0 - 12 = 24.
                    feeChargeDis = Utils.getTwoDecimal(Utils.sub(String.valueOf(Utils.sub(orderPayDetail.getFeeCharge(), orderPayDetail.getDisFeeCharge())), String.valueOf(payAmount)));
                    setAmount(mNightCouponTv,Utils.sub(orderPayDetail.getFeeNight(), orderPayDetail.getDisFeeNight()).toString(), true);
                    setAmount(mWinterCouponTv,Utils.sub(orderPayDetail.getFeeWinter(), orderPayDetail.getDisFeeWinter()).toString(), true);
                }else {
                    // Non-members: full electricity fee minus the charged part, and the full night
                    // and winter fees as deductions.
                    feeChargeDis = Utils.getTwoDecimal(Utils.sub(orderPayDetail.getFeeCharge(), String.valueOf(payAmount)));
                    setAmount(mNightCouponTv,orderPayDetail.getFeeNight(), true);
                    setAmount(mWinterCouponTv, orderPayDetail.getFeeWinter(), true);
                }
                mChooseCouponTv.setRightString(Html.fromHtml("次卡"));
                setAmount(mElectricCouponTv, String.valueOf(feeChargeDis), true);
                // The full delivery fee is shown as covered by this coupon.
                setAmount(mDispatchingCouponTv, orderPayDetail.getFeeService(), true);
                payAmount = payAmount(payAmount, coupon.getBaseAmount());
                bottomAmount();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a coupon's minimum charge: an empty or null base hides its row and keeps the amount;
     * a base above the amount replaces it and shows the gap as a surcharge, e.g. 3.2 with base "5"
     * becomes 5.0 with +￥ and a 1.8 gap; otherwise the row is hidden.
     */
    private Double payAmount(Double payAmount,String baseAmount) {
        if (baseAmount==null||baseAmount.length()==0){
            mMemBaseTv.setVisibility(View.GONE);
        }else {
            Double mem = Utils.sub(baseAmount, String.valueOf(payAmount));
            if (mem > 0){
                payAmount = new BigDecimal(baseAmount).doubleValue();
                mMemBaseTv.setVisibility(View.VISIBLE);
                mMemBaseTv.setRightString(Html.fromHtml("+￥" + mem));
                mMemBaseTv.setRightTextColor(ResUtils.getColor(R.color.red));
            } else {
                mMemBaseTv.setVisibility(View.GONE);
            }
        }
        return payAmount;
    }
}
