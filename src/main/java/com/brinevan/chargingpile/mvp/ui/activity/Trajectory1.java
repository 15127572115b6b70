/*
 * Shows one charging order: number, phone, operator, licence number, address and a three-column
 * grid of operation photos, and lets the user cancel it. The intent's SaleBill fills the text at
 * once; getDatas then posts "order/order-view", replaces saleBill with the parsed reply, splits
 * its photo string into the grid and refills the text. Cancelling runs from the confirm dialog
 * through the reason list fetched from "/common/chargeback-reason" and a bottom sheet, then an
 * optional free-text dialog, to "/order/charge-back". A server deductFlag of "1" asks again and
 * resends with deduction on. Tapping a photo records thumbnail bounds before the full-screen
 * preview opens.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.ui.adapter.PreviewRecycleAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.ImageViewInfo;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;
import com.me.libs.model.SaleBill;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电详情页面：1.操作照片 2.订单详情
 *
 */
public class Trajectory1 extends Base1 implements CommonDialog.CommonListener {
    private LinearLayout btnCancle;
    private CommonDialog commonDialog;
    private GridLayoutManager mGridLayoutManager;
    private PreviewRecycleAdapter mAdapter;

    private SaleBill saleBill; // 用户预约对象
    private TextView text,text2,text3,text4,text5;
    /**
     * Holds every photo URL added so far; sPics is rebuilt from it on each refreshImage.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<ImageViewInfo> sPics = new ArrayList<>();
    // 操作图片列表
    @BindView(R.id.image_charge_recycle)
    RecyclerView mChargeRecycleView;
    @BindView(R.id.operatePicture)
    LinearLayout operatePicture;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_trajectory;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        saleBill = (SaleBill) getIntent().getSerializableExtra("charging_detail");
        // A missing extra still gives an object, so the getters used in setTextMessage and
        // getDatas have something to call.
        if (saleBill == null) {
            saleBill = new SaleBill();
        }
    }

    @Override
    protected void getDatas() {
        super.getDatas();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", saleBill.getChargeOrderNo());
        requestClient.getRequestClient().post("order/order-view", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // The whole reply is parsed as a SaleBill; saleBill is replaced
                                // only when parsing yields an object.
                                SaleBill tSaleBill = new Gson().fromJson(response.toString(), SaleBill.class);
                                if (tSaleBill != null) {
                                    saleBill = tSaleBill;
                                    String pathStr = saleBill.getOperatePicture();
                                    if (!StringUtil.isEmpty(saleBill.getOperatePicture())){
                                        // For example "a.jpg&&&b.jpg" splits into two URLs, and
                                        // each is added to the grid through refreshImage.
                                        String[] picturePath = pathStr.split("&&&");
                                        for(String url : picturePath){
                                            refreshImage(url);
                                        }
                                    }else {
                                        // With no photos, the whole photo section is hidden.
                                        operatePicture.setVisibility(View.GONE);
                                    }
                                    setTextMessage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whether or not parsing succeeded, so the dialog never stays open
                        // after a reply.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String error, JSONObject message) {
                        if (message != null) {
                            try {
                                showToast(message.getString("message"));
                            } catch (JSONException e) {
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.charging_detail);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCancle = (LinearLayout) findViewById(R.id.btn_cancle);
        text = (TextView) findViewById(R.id.text);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        // Fills the text from the intent's SaleBill before the server reply arrives; getDatas
        // calls it again with fresher data.
        setTextMessage();
        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);
        // 初始化Recycler控件
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mChargeRecycleView.setLayoutManager(mGridLayoutManager);
        mChargeRecycleView.addItemDecoration(new GridDividerItemDecoration(this, 3, DensityUtils.dp2px(10)));
        mChargeRecycleView.setHasFixedSize(true);
        mChargeRecycleView.setAdapter(mAdapter = new PreviewRecycleAdapter());
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<ImageViewInfo>() {
            @Override
            public void onItemClick(View itemView, ImageViewInfo item, int position) {
                // Stores each thumbnail's screen rectangle on its ImageViewInfo before the preview
                // opens from the tapped position.
                computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                PreviewBuilder.from(Trajectory1.this)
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
     * Rebuilds the whole list on every call: sPics is cleared, the URL appended, then one entry
     * per stored URL is added. After "a" then "b", sPics holds [a, b], not [a, a, b].
     */
    private void refreshImage(String url){
        sPics.clear();
        imageUrls.add(url);
        images(sPics,imageUrls );
        mAdapter.refresh(sPics);
    }

    /**
     * Appends one ImageViewInfo per URL, in order; it does not clear images, so refreshImage
     * clears sPics first.
     */
    private void images(List<ImageViewInfo> images,List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            images.add(new ImageViewInfo(urls.get(i)));
        }
    }

    /**
     * Walks from the given position to the last adapter item. Items with no laid-out view keep an
     * empty Rect; visible ones get the thumbnail's global visible rectangle.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mAdapter.getItemCount(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mAdapter.getItem(i).setBounds(bounds);
        }
    }

    /**
     * Hides the cancel button when the order state is "5", or else when the demand type is "4" or
     * "5". It never shows the button again, so a later call cannot undo a hide.
     */
    private void setTextMessage(){
        if (!TextUtils.isEmpty(saleBill.getOrderState()) && "5".equals(saleBill.getOrderState())) {
            btnCancle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(saleBill.getDemandType()) && ("4".equals(saleBill.getDemandType())
                    || "5".equals(saleBill.getDemandType()))) {
                btnCancle.setVisibility(View.GONE);
            }
        }
        text.setText(saleBill.getChargeOrderNo());
        text2.setText(saleBill.getMobilePhone());
        text3.setText(saleBill.getOperateUser());
        text4.setText(saleBill.getLicenceNumber());
        text5.setText(saleBill.getAddress());
    }

    /**
     * Opens Map1, passing the order's username under the key "user_name".
     */
    public void buttonListener(View v) {
        super.onClick(v);
        skip("user_name", saleBill.getUsername(), Map1.class, false);
    }

    public void cancleListener(View v) {
        super.onClick(v);
        // The text is set after show, on the already visible dialog.
        commonDialog.show();
        commonDialog.setDialogText("确认取消订单?");
    }

    @Override
    public void click() {
        if (saleBill == null) {
            showToast("订单异常，请稍后!");
            return;
        }
        commonDialog.dismiss();
        cancelOrder(false);
    }

    /**
     * First step of cancelling: fetches the reasons and hands them, together with flag, to
     * selectReason. If "result" is missing, array stays null and no sheet appears.
     */
    private void cancelOrder(Boolean flag) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient().get("/common/chargeback-reason", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray array = null;
                        try {
                            array = (JSONArray) response.get("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (array != null) {
                            selectReason(array,flag);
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
     * Final step: sends the cancellation with deductFlag "1" or "0" from flag, the chosen reason
     * id, and otherReason, which is null for reasons that take no text.
     */
    private void cancelOrder(Boolean flag,final String reasonId,String otherReason){
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", saleBill.getChargeOrderNo());
        params.put("deductFlag", flag ? "1":"0");
        params.put("reasonId", reasonId);
        params.put("otherReason", otherReason);
        requestClient.getRequestClient().post("/order/charge-back", params, false,
                new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Posted on every successful reply, so subscribers to this string can
                        // reload their order lists.
                        EventBus.getDefault().post("update_order_list");
                        try {
                            // Server deductFlag "1" means the cancel needs consent to a deduction.
                            // Confirming resends with flag true, e.g. reason id "3" sent with "0",
                            // then again with "1".
                            if (response.has("deductFlag") && response.getString("deductFlag").equals("1")) {
                                new MaterialDialog.Builder(Trajectory1.this)
                                        .title("订单取消提醒")
                                        .content(response.getString("message"))
                                        .cancelable(false)
                                        .negativeText(R.string.lab_cancel)
                                        .positiveText(R.string.lab_submit)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                cancelOrder(true, reasonId, otherReason);
                                            }
                                        })
                                        .show();
                            }
                            // Once the server reports the order charged back, its message is shown
                            // and the screen closes.
                            if (response.has("isChargeBack") && response.getBoolean("isChargeBack")) {
                                showToast(response.getString("message"));
                                CTX.finish();
                            }
                        } catch (JSONException e) {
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
     * Each reason's text becomes a sheet label and its inputFlag the item tag. The clicked
     * position indexes back into array to find the reason id.
     */
    private void selectReason(final JSONArray array, final Boolean flag) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(this);
        for(int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                builder.addItem(object.getString("reason"),object.getString("inputFlag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder
                .setTitle("请选择退单原因")
                .setIsCenter(true)
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                        // Tag "1" marks a reason that needs free text, so an input dialog opens;
                        // any other tag sends the reason id at once with no text.
                        if (tag.equals("1")) {
                            MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(Trajectory1.this);
                            final EditText text = (EditText) mBuilder
                                    .customView(R.layout.atest, true)
                                    .title("请输入退单原因")
                                    .positiveText(R.string.lab_submit)
                                    .negativeText(R.string.lab_cancel).show().findViewById(R.id.zidingyi);
                            mBuilder.onPositive((dialog1, which) -> {
                                try {
                                    // Empty input only shows a toast; no request is sent.
                                    if (StringUtil.isEmpty(text.getText().toString())) {
                                        ToastUtils.s(Trajectory1.this, "请输入退单原因");
                                        return;
                                    }
                                    cancelOrder(flag, array.getJSONObject(position).getString("id"),text.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            try {
                                cancelOrder(flag, array.getJSONObject(position).getString("id"), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                }).build().show();
    }
}
