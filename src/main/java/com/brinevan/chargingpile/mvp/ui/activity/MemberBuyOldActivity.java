/*
 * Loads the membership packages from "member/package-view" into a list, lets the user pick one,
 * and pays for it through a bottom PayDialog. The selection lives in positionList and in each
 * MemberBuy's flagOperation. The buy button reads positionList, asks for confirmation when the
 * package type is "2", and then opens the pay dialog. The dialog's click callback posts to
 * "member/pay". The server's answer goes to a WeChat PayReq for type 1, or for type 2 to an Alipay
 * PayTask run on a worker thread whose result returns to the main thread through handler.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.mvp.ui.adapter.MemberBuyAdapter;
import com.brinevan.chargingpile.view.PayDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.DefaultAdapter;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.AuthResult;
import com.me.libs.model.MemberBuy;
import com.me.libs.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBuyOldActivity extends Base1 implements PayDialog.PayTypeListener {
    MemberBuyAdapter  adapter;//会员专享适配器
    @BindView(R.id.member_buy_recyclerView)
    RecyclerView      mRecyclerView;//会员专享列表
    @BindView(R.id.member_bug_tv)
    TextView          mMemberBuyTv;//共多少元
    @BindView(R.id.member_bug_btn)
    Button            mMemberBuyBtn;//会员专享购买按钮
    private double    price;//价格
    private PayDialog mPayDialog;//支付
    /**
     * what codes that handler switches on to tell an Alipay pay result from an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The same list object is handed to the adapter, so getPackage refills it in place rather than
     * replacing it, and the adapter keeps showing current data.
     */
    private List<MemberBuy> memberBuyList;
    /**
     * Written by zhifubaoAccount just before the worker thread starts, then read by payRunnable on
     * that thread.
     */
    private String orderInfo = "";
    /**
     * Index into memberBuyList of the selected package, or -1 when nothing is selected; item
     * clicks set it, and memberBuy and payment read it.
     */
    private int   positionList =-1;
    /**
     * HTML pieces joined by initStyle, e.g. prefix + "0.0" + discountedSuffix + "0.0" + yuanSuffix
     * gives 共<font color='#FF0000'>0.0</font>元（已优惠0.0元）, so the amount shows in red.
     */
    private String priceHtmlPrefix = "共<font color='#FF0000'>";
    private String firstBuyMemberHtmlPrefix = "首购会员<font color='#FF0000'>";
    private String discountedSuffix = "</font>元（已优惠";
    private String yuanSuffix = "元）";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_member_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.member_buy_title);
        // One dialog instance is reused for every purchase, and this activity receives the chosen
        // pay type through click.
        mPayDialog = new PayDialog(CTX, R.style.BottomDialog);
        mPayDialog.setListener(this);
        // Starts the asynchronous package request; its success callback fills memberBuyList and
        // refreshes adapter.
        intData();
        initStyle();
        memberBuyList = new ArrayList<>();
        LinearLayoutManager verLayoutManager = new LinearLayoutManager(this);
        verLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(verLayoutManager);
        //设置adapter
        adapter = new MemberBuyAdapter(memberBuyList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                if (memberBuyList != null) {
                    positionList =position;
                    // Clicking an unselected item (flag 0) clears every flag and then sets this
                    // one to 1, so at most one item is ever selected. Clicking the selected item
                    // sets it back to 0 and resets positionList to -1. Example: item 0 selected,
                    // click item 2 → item 0 gets 0, item 2 gets 1, positionList = 2.
                    int flagOperation =memberBuyList.get(position).getFlagOperation();
                    if (flagOperation ==0){
                        for (MemberBuy memberBuy :memberBuyList){
                            memberBuy.setFlagOperation(0);
                        }
                        memberBuyList.get(position).setFlagOperation(1);
                    }else {
                        memberBuyList.get(position).setFlagOperation(0);
                        positionList =-1;
                    }
                    // On a fresh selection, packageFlag "1" or "2" replaces the total with a red
                    // notice and disables the button, while any other flag leaves the text
                    // unchanged. A deselection resets the total to zero.
                    if (memberBuyList.get(position).getFlagOperation() ==1){
                        switch (memberBuyList.get(position).getPackageFlag()) {
                            case "1":
                                buyPackageFlag("<font color='#FF0000'>该套餐已售罄</font>");
                                break;
                            case "2":
                                buyPackageFlag("<font color='#FF0000'>您已超过限购数量</font");
                                break;
                            default:
                                break;
                        }
                    }else {
                        initStyle();
                    }
                    // A full refresh is used because the loop above may have changed the flag of
                    // every item, not just the clicked one.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        new PayTask(CTX);
    }
    private void initStyle() {
        // Only the text and colour are reset here; clickability is left alone, so a button
        // disabled by buyPackageFlag stays unclickable.
        mMemberBuyTv.setText(Html.fromHtml( priceHtmlPrefix + "0.0" + discountedSuffix + "0.0" + yuanSuffix));
        mMemberBuyBtn.setBackgroundColor(ResUtils.getColor(R.color.gray5));
    }

    private void buyPackageFlag(String htmlStr) {
        mMemberBuyTv.setText(Html.fromHtml( htmlStr));
        // Nothing in this class sets the button clickable again once this has run.
        mMemberBuyBtn.setClickable(false);
        mMemberBuyBtn.setBackgroundColor(ResUtils.getColor(R.color.gray5));
    }

    @OnClick(R.id.member_bug_btn)
    void memberBuy() {
        if (positionList == -1){
            showToast("请选择会员套餐");
            return;
        }
        // Packages of type "2" first show their explanation in a confirm dialog, and only the
        // positive button opens payment; every other type goes straight to the pay dialog.
        if (memberBuyList.get(positionList).getPackageType().equals("2")){
            new MaterialDialog.Builder(this)
                    .title(R.string.member_interests_content)
                    .content(memberBuyList.get(positionList).getPackageExplain())
                    .negativeText(R.string.lab_cancel)
                    .positiveText(R.string.lab_submit)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            showPayDialog();
                        }
                    })
                    .show();
        }else {
            showPayDialog();
        }

    }
    private void showPayDialog(){
        // The window gravity and animation are set before show so the dialog slides up from the
        // bottom.
        mPayDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPayDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mPayDialog.show();
        mPayDialog.setAmount(price);
        mPayDialog.hideAmountPay();
        mPayDialog.setType(1);
    }
    @Override
    public void click(int type, int dialogType) {
        if (type <= 0) {
            showToast("请选择支付方式");
            return;
        }
        if (dialogType == 1) {
            payment(type);
        }
    }
    private void intData(){
        getPackage();
    }

    //会员套餐
    private void getPackage(){
        // The progress dialog is dismissed in onSuccess, onFailure and onFinish alike, so the
        // request ends with it hidden on every path.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient().post("member/package-view", params,false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject message) {
                try {
                    if (message != null){
                        Object object ;
                        // getString throws JSONException when "results" is absent; the catch then
                        // leaves the list as it was and skips the dismiss below, but onFinish
                        // still dismisses.
                        object = message.getString("results");
                        if (object != null){
                            Gson gson = new Gson();
                            // This local list shadows the field, which is why the copy below names
                            // the field through MemberBuyOldActivity.this.
                            List<MemberBuy> memberBuyList = gson.fromJson(object.toString(), new TypeToken<List<MemberBuy>>() {}.getType());
                            if (memberBuyList != null){
                                MemberBuyOldActivity.this.memberBuyList.clear();
                                MemberBuyOldActivity.this.memberBuyList.addAll(memberBuyList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String code, JSONObject message) {
                try {
                    if (message != null){
                        // Shows the server's "message" text; when the message is null, nothing is
                        // shown.
                        showToast(message.getString("message"));
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }));
    }

    /**
     * The request is built from memberBuyList.get(positionList), so it relies on memberBuy having
     * already rejected positionList == -1.
     */
    private void payment(final int paymentType){
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token",userManager.getUserAccessToken());
        params.put("busType",0);
        params.put("packageId",memberBuyList.get(positionList).getId());
        params.put("payType",paymentType);
        params.put("payAmount",memberBuyList.get(positionList).getPresentPrice());
        requestClient.getRequestClient().post("member/pay",params, false,new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject message) {
                if (message != null){
                    try {
                        // payType 1 is read as a WeChat response and 2 as an Alipay response; for
                        // any other value the response is ignored.
                        if (paymentType ==1){
                            weixinAccount(message);
                        }else if (paymentType ==2){
                            zhifubaoAccount(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
                // The activity finishes as soon as the payment has been handed to an SDK or its
                // thread has started, without waiting for the SDK's outcome.
                CTX.finish();
            }
            @Override
            public void onFailure(String code, JSONObject message) {
                if (message != null){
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
    private void weixinAccount(JSONObject message){
        try {
            // Each required key copied below comes from the server's signed response; if any key
            // is missing, getString throws and the catch shows the failure toast instead of
            // sending.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = message.getString("appid");
            request.partnerId = message.getString("partnerid");
            request.prepayId= message.getString("prepayid");
            request.packageValue = message.getString("package");
            request.nonceStr= message.getString("noncestr");
            request.timeStamp= message.getString("timestamp");
            request.sign= message.getString("sign");
            api.sendReq(request);
        }catch (Exception e){
            showToast("服务器支付失败");
        }
    }
    private void zhifubaoAccount(JSONObject message){
        try {
            // orderInfo must be set before the thread starts, because payRunnable reads it once
            // the thread is running.
            orderInfo = message.getString("orderString");
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }catch (Exception e){
            showToast("服务器支付失败");
        }
    }
    /**
     * payV2 blocks until the Alipay flow returns, so it runs on its own thread, and its result map
     * goes to handler as SDK_PAY_FLAG for display on the main thread.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(CTX);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread creating
     * the activity (the main thread), where the toasts below can run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CTX, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CTX, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(CTX,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(CTX,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
