/*
 * Shows one charging order's details, lets the user cancel it with a reason, and lets them request
 * a new service time. getIntentInfo reads the order passed in, initView fills the screen from it,
 * and getDatas then reloads the order from the server. On success that reload replaces saleBill,
 * sets addressEntity, calls stationLoadInfo to fill timeEntityList with bookable slots, and adds
 * the operation photos to the grid. Cancelling runs confirm dialog, click, the reason list
 * request, selectReason, and then the charge-back request. Changing the time runs showTimePicker
 * and then changeTime, which posts the chosen slot and shows it as pending approval.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.ui.adapter.PreviewRecycleAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.ImageViewInfo;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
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
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommonDialog.CommonListener so that confirming the "cancel order" dialog calls back
 * into click().
 */
public class ChargingCancel1 extends Base1 implements CommonDialog.CommonListener {

    private LinearLayout btnCancle;
    private LinearLayout llTel;
    private LinearLayout llDate;
    /**
     * Order being shown: first the intent extra (or an empty SaleBill), later replaced by the
     * server copy in getDatas.
     */
    private SaleBill saleBill;
    /**
     * Order state from the intent; "5" reveals the cancel-amount row.
     */
    private String orderState;
    CommonDialog commonDialog;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private LinearLayout cancelAmount;
    /**
     * First picker column labels, rebuilt on each showTimePicker call as the two day names.
     */
    private List<String> mOption;

    /**
     * Second picker column: for each mOption entry, the slot labels of that day, built by
     * getTimePeriod from timeEntityList.
     */
    private List<List<String>> mTime;

    private Button btnChangeTime;
    private TextView txtNewtime;

    @BindView(R.id.newtimeLayout)
    LinearLayout newtimeLayout;
    @BindView(R.id.image_charge_recycle)
    RecyclerView mChargeRecycleView;
    @BindView(R.id.operatePicture)
    LinearLayout operatePicture;

    /**
     * Full timestamp format, used to display the pending new time and as the changeTime value sent
     * to the server.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Short month-day-time label for each slot in the picker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Day-only format, used by getTimePeriod to tell when consecutive slots fall on a different
     * calendar day.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Minute-precision format for the appointment time shown in text4.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    private GridLayoutManager mGridLayoutManager;
    private PreviewRecycleAdapter mAdapter;

    /**
     * Preview items for the photo grid; rebuilt from imageUrls on every refreshImage call.
     */
    private List<ImageViewInfo> sPics = new ArrayList<>();
    /**
     * Every photo URL added so far, in order; it only grows during this screen's life.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Slot the user last accepted in the picker, or null after a rejected choice.
     */
    private DemandTimeEntity timeEntity;
    /**
     * Flat list of bookable slots from station-load-info, in the same order as the labels in mTime
     * read day by day, so selectPosition can map a picker pick back to an index here.
     */
    private List<DemandTimeEntity> timeEntityList;
    /**
     * Location of the order, parsed from the same order-view response as the SaleBill;
     * stationLoadInfo reads lng, lat and cityCode from it.
     */
    AddressEntity addressEntity;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_charging_cancel;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        cancelAmount = findViewById(R.id.charge_cancel_amount);
        saleBill = (SaleBill) getIntent().getSerializableExtra("charging_detail");
        orderState = (String) getIntent().getSerializableExtra("charging_order_state");
        if (saleBill == null) {
            saleBill = new SaleBill();
        }
        // For state "5" the row showing the amount is made visible; other states keep the layout's
        // default visibility.
        if (orderState.equals("5")) {
            cancelAmount.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void getDatas() {
        super.getDatas();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", saleBill.getChargeOrderNo());
        requestClient.getRequestClient().post("order/order-view", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // The same JSON is parsed twice, once as the order and once as its
                        // address, so both objects read fields from one flat response.
                        SaleBill tSaleBill = new Gson()
                                .fromJson(response.toString(),
                                        SaleBill.class);
                        addressEntity = new Gson().fromJson(response.toString(), AddressEntity.class);
                        // A non-empty changeTime means a time change is already pending, so the
                        // change button is hidden and the pending time is shown instead; the value
                        // is epoch milliseconds as a string.
                        if (!StringUtil.isEmpty(tSaleBill.getChangeTime())) {
                            btnChangeTime.setVisibility(View.GONE);
                            newtimeLayout.setVisibility(View.VISIBLE);
                            txtNewtime.setText(dateFormat.format(new Date(Long.parseLong(tSaleBill.getChangeTime()))) + "(审批中)"
                            );
                        }

                        if (tSaleBill != null) {
                            // The server copy replaces the intent copy before stationLoadInfo
                            // runs, because that request needs the address just parsed and this
                            // order's demand type.
                            saleBill = tSaleBill;
                            stationLoadInfo();
                            if (saleBill.getOrderState().equals("5")) {
                                btnChangeTime.setVisibility(View.GONE);
                            }

                            String pathStr = saleBill.getOperatePicture();
                            if (!StringUtil.isEmpty(saleBill.getOperatePicture())) {
                                // 多张图片以 &&& 分隔
                                String[] picturePath = pathStr.split("&&&");
                                for (String url : picturePath) {
                                    refreshImage(url);
                                }
                            } else {
                                operatePicture.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String arg0, JSONObject message) {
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

    /**
     * Records each thumbnail's on-screen rectangle, from the given position to the last item, into
     * its ImageViewInfo so the preview opened next has them. Items with no view attached (scrolled
     * off screen) get an empty Rect.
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.charging_detail);
        timeEntityList = new ArrayList<>();
        mTime = new ArrayList<>();
        mOption = new ArrayList<>();
        timeEntity = null;
        btnChangeTime = (Button) findViewById(R.id.btnChangeTime);

        btnChangeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is only offered once the order reload has set addressEntity and
                // stationLoadInfo has delivered at least one slot; otherwise the user is asked to
                // choose a serviceable address.
                if (addressEntity != null && timeEntityList != null && timeEntityList.size() > 0) {
                    showTimePicker();

                } else
                    showMessage("请先选择可服务的充电地址");
            }
        });
        txtNewtime = (TextView) findViewById(R.id.txtNewtime);
        btnCancle = (LinearLayout) findViewById(R.id.btn_cancle);
        llTel = (LinearLayout) findViewById(R.id.ll_tel);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        text1 = (TextView) findViewById(R.id.text);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }

        });
        // 存在实付金额时展示: 应付x元(实付y元)，应付金额放前面
        if (!TextUtils.isEmpty(saleBill.getOrderState()) && "5".equals(saleBill.getOrderState())) {
            // Finished orders (state "5") cannot be cancelled, so the cancel button is hidden and
            // the amount is filled in.
            btnCancle.setVisibility(View.GONE);
            if (saleBill.getPayAmount() == null) {
                text6.setText(Html.fromHtml(saleBill.getAmountAll() + "元"));
            } else {
                // Example: amountAll 50 and payAmount 45 show "50元(实付45元)"; payAmount 0 shows
                // "0元"; a null payAmount shows only amountAll.
                text6.setText(Html.fromHtml(new BigDecimal(saleBill.getPayAmount()).compareTo(new BigDecimal(0)) > 0 ? (
                        saleBill.getAmountAll() + "元(实付" + saleBill.getPayAmount() + "元)") : (saleBill.getPayAmount() + "元")));
            }

        } else if (!TextUtils.isEmpty(saleBill.getDemandType()) && ("5".equals(saleBill.getDemandType()) || "4".equals(saleBill.getDemandType()))) {
            btnCancle.setVisibility(View.GONE);
        }
        text1.setText(saleBill.getChargeOrderNo());
        text2.setText(saleBill.getContactPhone());
        text3.setText(saleBill.getLicenceNumber());
        if (!StringUtil.isEmpty(saleBill.getAppointTime())) {
            // appointTime is epoch milliseconds held as a string and is parsed before formatting;
            // an empty value leaves text4 as laid out.
            text4.setText(simpleDateFormat.format(new Date(Long.parseLong(saleBill.getAppointTime()))));
        }
        text5.setText(saleBill.getAddress());
        text7.setText(saleBill.getRemarks());
        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);

        // The layout manager is kept in a field because computeBoundsBackward looks up item views
        // through it.
        mChargeRecycleView.setLayoutManager(mGridLayoutManager = new GridLayoutManager(this, 3));
        mChargeRecycleView.addItemDecoration(new GridDividerItemDecoration(this, 3, DensityUtils.dp2px(10)));
        mChargeRecycleView.setHasFixedSize(true);
        mChargeRecycleView.setAdapter(mAdapter = new PreviewRecycleAdapter());
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<ImageViewInfo>() {
            @Override
            public void onItemClick(View itemView, ImageViewInfo item, int position) {
                // Bounds are refreshed from the first visible item right before opening the
                // preview, so they match the current scroll position.
                computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                PreviewBuilder.from(ChargingCancel1.this)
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
     * Appends one URL and rebuilds the whole preview list from all URLs so far; clearing sPics
     * first keeps earlier photos from being added twice.
     */
    private void refreshImage(String url) {
        sPics.clear();
        imageUrls.add(url);
        images(sPics, imageUrls);
        mAdapter.refresh(sPics);
    }

    /**
     * Wraps each URL in an ImageViewInfo and appends it to the given list, keeping the URL order.
     */
    private void images(List<ImageViewInfo> sPics, List<String> imgs) {
        for (int i = 0; i < imgs.size(); i++) {
            ImageViewInfo sImageInfo = new ImageViewInfo(imgs.get(i));
            sPics.add(sImageInfo);
        }
    }

    /**
     * Click handler for the cancel button; it only opens the confirm dialog, and the cancel flow
     * continues in click() when the user confirms.
     */
    public void buttonListener(View V) {
        super.onClick(V);
        commonDialog.show();
        commonDialog.setDialogText("确认取消订单?");
    }

    @Override
    public void click() {
        commonDialog.dismiss();
        /**
         * true  扣除违约金   false 不扣除违约金
         */
        cancelOrder(false);
    }


    /**
     * Fetches the list of cancel reasons and hands it, with the deduct flag, to selectReason; the
     * actual cancel request is made later by the three-argument overload.
     */
    private void cancelOrder(Boolean flag) {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient().get("/common/chargeback-reason", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // If "result" is missing or not an array, jsonArray stays null and is still passed
                // on to selectReason.
                JSONArray jsonArray = null;
                try {
                    jsonArray = (JSONArray) response.get("result");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                selectReason(jsonArray, flag);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String arg0, JSONObject message) {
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
     * Posts the charge-back for this order with the chosen reason id and, for reasons that need
     * text, the typed reason (null otherwise). The reply may ask for a second, penalty-deducting
     * attempt, which re-enters this method with flag true and the same reason.
     */
    public void cancelOrder(Boolean flag, String reasonId, String otherReason) {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("chargeOrderNo", saleBill.getChargeOrderNo());
        // deductFlag is "1" when flag is true and "0" otherwise.
        params.put("deductFlag", (flag == true ? "1" : "0") + "");
        // 退单原因id
        params.put("reasonId", reasonId);
        // 填写的退单原因
        // inputFlag 为0 不填
        // inputFlag 为1 填写
        params.put("otherReason", otherReason);
        requestClient.getRequestClient().post("/order/charge-back", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The order list is told to refresh on every successful reply, whether or not the
                // cancel went through.
                EventBus.getDefault().post("update_order_list");
                try {
                    // deductFlag==1 需要弹出提示框选择 是否扣除违约金，二次退单
                    if (response.has("deductFlag") && response.getString("deductFlag").equals("1")) {
                        new MaterialDialog.Builder(ChargingCancel1.this)
                                .title("订单取消提醒")
                                .content(response.getString("message"))
                                .cancelable(false)
                                .negativeText(R.string.lab_cancel)
                                .positiveText(R.string.lab_submit)
                                .onPositive((dialog, which) -> cancelOrder(true, reasonId, otherReason))
                                .show();

                    }
                    // isChargeBack==true 退单成功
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
            public void onFailure(String arg0, JSONObject message) {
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
     * Shows the reasons as a bottom sheet, tagging each row with its inputFlag. Tag "1" opens a
     * text dialog for a typed reason; any other tag cancels straight away with only the reason id.
     */
    private void selectReason(JSONArray jsonArray, Boolean flag) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(this);
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A reason object missing "reason" or "inputFlag" is skipped with a logged error,
                // so sheet rows can end up fewer than array entries.
                JSONObject item = (JSONObject) jsonArray.getJSONObject(i);
                builder.addItem(item.getString("reason"), item.getString("inputFlag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.setTitle("请选择退单原因")
                .setIsCenter(true)
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    if (tag.equals("1")) {
                        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(ChargingCancel1.this);
                        MaterialDialog materialDialog = mBuilder.customView(R.layout.atest, true)
                                .title("请输入退单原因")
                                .positiveText(R.string.lab_submit)
                                .negativeText(R.string.lab_cancel)
                                .show();
                        // The text field comes from the custom layout of the dialog shown just
                        // above.
                        EditText text = materialDialog.findViewById(R.id.zidingyi);
                        mBuilder.onPositive((dialog1, which) -> {
                            try {
                                // The typed reason must be non-empty and at most 100 characters;
                                // on failure a toast is shown and no request is sent.
                                if (StringUtil.isEmpty(text.getText().toString())) {
                                    ToastUtils.s(ChargingCancel1.this, "请输入退单原因");
                                    return;
                                } else if (text.getText().length() > 100) {
                                    ToastUtils.s(ChargingCancel1.this, "请输入100字以内的退单原因");
                                    return;
                                } else {
                                    // The reason id is looked up by the sheet row's position in
                                    // the original array.
                                    cancelOrder(flag, jsonArray.getJSONObject(position).getString("id"), text.getText().toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        try {
                            cancelOrder(flag, jsonArray.getJSONObject(position).getString("id"), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                })
                .build()
                .show();
    }

    /**
     * Builds a two-column picker (day, then slot) from timeEntityList. Confirming a slot whose
     * flag is true asks for confirmation through changeTime; a full slot clears timeEntity and
     * shows the server's exceedPrompt or a default "too busy" message.
     */
    private void showTimePicker() {
        mOption.clear();
        mOption.add("今天");
        mOption.add("明天");
        // mTime must be rebuilt before the picker is shown because selectPosition reads the size
        // of its first list.
        mTime = getTimePeriod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v, options1, option2, options3) -> {
            int position = selectPosition(options1, option2);
            if (position >= 0 && timeEntityList.get(position).isFlag()) {
                changeTime(dateFormat.format(new Date(Long.parseLong(timeEntityList.get(position).getDatetime()))));
                timeEntity = timeEntityList.get(position);
                return false;
            } else {
                timeEntity = null;
                if (!TextUtils.isEmpty(timeEntityList.get(position).getExceedPrompt()))
                    showMessage(timeEntityList.get(position).getExceedPrompt());
                else showMessage("下单人数过多，请选择其他时段下单");
            }
            return true;
        })
                .setTitleText("时间选择")
                .setOptionsSelectChangeListener((options1, option2, options3) -> {
                    int position = selectPosition(options1, option2);
                    if (position >= 0 && !timeEntityList.get(position).isFlag()) {
                        if (!TextUtils.isEmpty(timeEntityList.get(position).getExceedPrompt()))
                            showMessage(timeEntityList.get(position).getExceedPrompt());
                        else showMessage("下单人数过多，请选择其他时段下单");
                    }

                })
                .setLineSpacingMultiplier(2.0f)
                .build();
        // Linked lists: picking day index d shows mTime.get(d) in the second column.
        pvOptions.setPicker(mOption, mTime);
        pvOptions.show();
    }

    /**
     * Splits the slots into two lists by calendar day: every slot before the last day change goes
     * to listToday, and the slots after it go to listTomorrow. Example: slots on day A at 09:00
     * and 10:00 and on day B at 09:00 give today [A 09:00, A 10:00] and tomorrow [B 09:00]. If all
     * slots share one day, they all land in listTomorrow and listToday stays empty.
     */
    private List<List<String>> getTimePeriod() {
        List<List<String>> options2Items = new ArrayList<>();

        List<String> listDemandTime = new ArrayList<>();
        List<String> listToday = new ArrayList<>();
        List<String> listTomorrow = new ArrayList<>();

        options2Items.add(listToday);
        options2Items.add(listTomorrow);

        String before = "";
        if (timeEntityList.size() > 0) {
            for (int i = 0; i < timeEntityList.size(); i++) {
                // A change of day flushes the slots collected so far into listToday; the first
                // slot never triggers this because before is still empty.
                if (!TextUtils.isEmpty(before) && !before.equals(dayFormat.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime()))))) {
                    listToday.addAll(listDemandTime);
                    listDemandTime.clear();
                }
                listDemandTime.add(sdf.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime()))));
                before = dayFormat.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime())));
            }
            // Whatever is left after the loop, the last day's slots, becomes the second column.
            listTomorrow.addAll(listDemandTime);
        }

        return options2Items;
    }

    /**
     * Turns a (day, slot) pick into an index in timeEntityList, relying on mTime holding the same
     * slots in the same order. Example: with 4 slots today, day 1 slot 1 gives 4 + 1 = 5.
     */
    private int selectPosition(int options1, int option2) {
        int position = 0;
        if (options1 == 0) {
            position = option2;
        } else {
            int timeFirstSize = mTime.get(0).size();//第一天的时间数量
            // 第一天可服务的时间跨度
            position = timeFirstSize + option2;
        }
        return position;
    }

    /**
     * 显示短暂的信息
     */
    public void showMessage(String message) {
        // A null message throws here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ArmsUtils.makeText(this, message);
    }

    /**
     * Requests bookable time slots for this order's location and demand type; it needs
     * addressEntity, so it is only called after getDatas has parsed it.
     */
    public void stationLoadInfo() {
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("lng", addressEntity.getLng());
        params.put("lat", addressEntity.getLat());
        params.put("cityCode", addressEntity.getCityCode());
        params.put("demandType", saleBill.getDemandType());
        requestClient.getRequestClient().post("charge/station-load-info", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                String result = null;
                try {
                    result = response.getString("result");
                } catch (Exception e) {
                }
                // The "result" string is parsed as a JSON array of slots.
                List<DemandTimeEntity> list = new Gson().fromJson(result, new TypeToken<List<DemandTimeEntity>>() {
                }.getType());//json转集合
                demandTimeList(list);
            }

            @Override
            public void onFailure(String arg0, JSONObject message) {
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
     * Replaces the slot list only when the new list is not empty, so an empty reply keeps any
     * slots already loaded.
     */
    public void demandTimeList(List<DemandTimeEntity> list) {

        if (list.size() > 0) {
            timeEntityList.clear();
            timeEntityList.addAll(list);
        }

    }

    /**
     * Asks the user to confirm the new time, then posts it for this order; on success the change
     * button is hidden and the time is shown as pending approval, the same display getDatas uses
     * for a change already on the server.
     */
    private void changeTime(String changeTime) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ChargingCancel1.this)
                .customView(R.layout.dialog_common1, true)
                .title("服务时间变更确认")
                .positiveText(R.string.lab_submit)
                .negativeText(R.string.lab_cancel);
        // A dialog is built here only to reach the text view in its custom layout and put the new
        // time in it.
        TextView textView = builder.build().findViewById(R.id.text);
        textView.setText(changeTime);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                RequestParams params = new RequestParams();
                params.put("access_token", userManager.getUserAccessToken());
                params.put("chargeOrderNo", saleBill.getChargeOrderNo());
                // The new time goes to the server as the full yyyy-MM-dd HH:mm:ss string, not as
                // milliseconds.
                params.put("changeTime", changeTime);
                requestClient.getRequestClient().post("order/order-changeTime", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        btnChangeTime.setVisibility(View.GONE);
                        newtimeLayout.setVisibility(View.VISIBLE);
                        txtNewtime.setText(changeTime + "(审批中)");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String arg0, JSONObject message) {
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
        });
        builder.show();
    }
}
