/*
 * Collects the details of a charging request (location, time, car, remaining charge, contact
 * phone, remark and car photo), validates them and posts the order to the server. The mode read
 * from the intent in getIntentInfo decides the title, which rows are shown, which checks
 * judgeAppointDetail runs and which endpoint chargeOrderAdd calls, so it must be read before
 * initView runs. Most fields are filled on return from other screens: each launch carries its own
 * request code, and onActivityResult writes the result into the matching TextView or into the
 * shared address and fileId state. The submit path runs buttonListener, then chargeOrderAdd, then
 * judgeAppointDetail, and then the server callbacks, which can prompt a second, night-confirmed
 * submit or a recharge dialog.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.CustomDatePicker;
import com.brinevan.chargingpile.app.util.DateFormatUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.Utils;
import com.brinevan.chargingpile.view.ChargeLocationPopupwindow;
import com.brinevan.chargingpile.view.CommonDialog;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Address;
import com.me.libs.model.Car;
import com.me.libs.model.EventJg;
import com.me.libs.model.User;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 团队预约(用户可见) <br>
 */

public class AppointCharge1 extends Base1 implements CommonDialog.CommonListener {


    /**
     * Request codes that onActivityResult uses to tell which screen returned; 103 to 105 are used
     * there as literals for the photo flow and must not clash with these.
     */
    private static final int ADDRESS_RESULT_CODE = 101;//选择常用地址返回用户
    private static final int CAR_RESULT_CODE = 102;//选择车辆信息返回
    private static final int INPUT_RESULT_CODE = 106;//输入页面点确定按钮返回输入消息              剩余电量
    private static final int INPUT_RESULT_CODE2 = 107;//输入页面点确定按钮返回输入消息                   联系电话
    private static final int INPUT_REMARK_RESULT_CODE = 108;//输入页面点确定按钮返回输入消息                   备注

    /**
     * layout, layout2 and layout3 are hidden in mode 3; subCharge is the submit control, disabled
     * while a request is in flight.
     */
    private LinearLayout layout, layout2, layout3, subCharge;
    /** 预约申请时间 */
    private TextView applyTimeTv;
    private TextView telTv;
    /**
     * Mode from the intent extra, 0 when absent; the code handles 1, 2, 3 and 7.
     */
    private int chargeType = 0;

    private TextView locationTv;
    private TextView timeTv;
    private TextView carmsgTv;
    private TextView carelectTv;
    private ImageView carIv;
    private TextView remarkTv;
    private CustomDatePicker mTimerPicker;
    private CommonDialog commonDialog;

    /**
     * Starts with zero coordinates, so judgeAppointDetail rejects the order until an address
     * screen returns a real one.
     */
    private Address address = new Address();
    private Car car = new Car();
    /**
     * Window attributes kept so the popup dismiss listener can restore full opacity.
     */
    WindowManager.LayoutParams params;
    private ChargeLocationPopupwindow popupwindow;

    //裁剪后的车辆图片
    private Bitmap headBitmap;
    private User user;

    /**
     * Format of the time shown in timeTv, which is sent unchanged as appointTime.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm");


    @Override
    protected int getContentViewID() {
        return R.layout.activity_appoint_charge;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Read here because initView branches on it right after.
        chargeType = getIntent().getIntExtra("chargeing_appoint_type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        locationTv = findViewById(R.id.charge_location);
        applyTimeTv = findViewById(R.id.time_apply_tv);
        timeTv = findViewById(R.id.charge_time);
        carmsgTv = findViewById(R.id.charge_car_message);
        carelectTv = findViewById(R.id.charge_residual_electricity);
        carIv = findViewById(R.id.charge_car_image);
        telTv = findViewById(R.id.charge_telphone);
        remarkTv = findViewById(R.id.charge_address_remark);

        leftImg = findViewById(R.id.my_menu_left_back_img);

        layout = findViewById(R.id.layout);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        subCharge = findViewById(R.id.sub_charging);

        //dialog
        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);

        // Mode 1 and mode 7 hide the back arrow, while mode 2 and mode 3 show it; mode 3 also
        // hides the three optional rows.
        if (chargeType == 1) {
            setTitle(R.string.home_charging_text);

            leftImg.setVisibility(View.GONE);
        } else if (chargeType == 2) {
            setTitle(R.string.home_charghave_text);
            leftImg.setVisibility(View.VISIBLE);
        } else if (chargeType == 3) {
            setTitle(R.string.home_charghave2_text);
            leftImg.setVisibility(View.VISIBLE);

            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        } else if (chargeType == 7) {
            setTitle(R.string.home_emergency_charging);
            leftImg.setVisibility(View.GONE);
        }

        // Only mode 2 lets the user pick a time, defaulting to 30 minutes from now; every other
        // mode shows the current time, which the user cannot change.
        if (chargeType == 2) {
            timeTv.setText(sdf.format(Utils.addMinute(new Date(), 30)));
            applyTimeTv.setText(R.string.charge_apply_time);
            initTimerPicker();
        } else {
            timeTv.setText(sdf.format(new Date()));
        }


        // Pre-fills the contact phone with the logged-in user's phone; the user can change it
        // later through the input screen.
        user = userManager.getUserInstance();
        if (user != null) {
            telTv.setText(user.getPhone());
        }
        // Reset so that the photo check in judgeAppointDetail fails until a car with a picture or
        // a cropped photo provides an id.
        fileId = "";
    }

    //点击选择常用地址

    public void chargeNormalLocationListener(View view) {
        User user = this.user;
        // A flagUser of 1 shows the address popup centred; any other value, or no user, shows it
        // at the bottom. The empty-string test runs before parseInt.
        if (user != null && !"".equals(user.getFlagUser()) && Integer.parseInt(user.getFlagUser()) == 1) {

            super.onClick(view);

            popupwindow = new ChargeLocationPopupwindow(CTX, R.layout.popupwindow_charge_location);
            popupwindow.showAtLocation((View) findViewById(R.id.charge_location), Gravity.CENTER, 0, 0);
            // Dims the activity to 0.8 alpha while the popup is open; the dismiss listener sets it
            // back to 1.
            params = getWindow().getAttributes();
            params.alpha = 0.8f;
            getWindow().setAttributes(params);  //设置背景颜色
            //监听窗口消失事件，当窗口消失时，亮度变回原来状态
            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        } else {

            super.onClick(view);

            popupwindow = new ChargeLocationPopupwindow(CTX, R.layout.popupwindow_charge_location);
            popupwindow.showAtLocation((View) findViewById(R.id.charge_location), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            params = getWindow().getAttributes();
            params.alpha = 0.8f;
            getWindow().setAttributes(params);  //设置背景颜色
            //监听窗口消失事件，当窗口消失时，亮度变回原来状态
            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        }
    }

    //选择其他地址

    public void otherLocationListener(View view) {
        // Relies on popupwindow having been created by chargeNormalLocationListener.
        super.onClick(view);
        if (popupwindow.isShowing()) popupwindow.dismiss();
        skip("address_home_company_type", 0, "address", "", AddressSearch1.class, false, ADDRESS_RESULT_CODE);
    }

    //取消选择地址

    public void cancelLocationListener(View view) {
        super.onClick(view);
        if (popupwindow.isShowing()) popupwindow.dismiss();
    }

    //选择当前地址

    public void chargeLocationListener(View view) {
        super.onClick(view);
        if (popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
        // Both address choices return with ADDRESS_RESULT_CODE, so onActivityResult handles them
        // in one branch.
        skip("address_type", 1, Address1.class, false, ADDRESS_RESULT_CODE);
    }

    //点击时间

    public void chargeTimeListener(View view) {
        super.onClick(view);
        // mTimerPicker exists only in mode 2, so clicks in the other modes are ignored; the picker
        // opens at the time already shown.
        if (chargeType == 2) {
            mTimerPicker.show(timeTv.getText().toString());
        }
    }

    //点击车辆

    public void chargeCarMessageListener(View view) {
        super.onClick(view);
        skip("car_type", 1, CarMessage1.class, false, CAR_RESULT_CODE);

    }

    //点击电量

    public void chargeCarElectListener(View view) {
        super.onClick(view);

        // Input screen type 4 with the current text as its starting value; the confirmed text
        // comes back under INPUT_RESULT_CODE.
        skip("input_message_type", 4, "input_message", carelectTv.getText().toString(), Input1.class, false, INPUT_RESULT_CODE);
    }


    //点击联系电话

    public void chargeTelphoneListener(View view) {
        super.onClick(view);

        // Same input screen with type 5, returning under INPUT_RESULT_CODE2.
        skip("input_message_type", 5, "input_message", telTv.getText().toString(), Input1.class, false, INPUT_RESULT_CODE2);
    }


    //点击备注

    public void chargeRemarkListener(View view) {
        super.onClick(view);

        // Same input screen with type 6, returning under INPUT_REMARK_RESULT_CODE.
        skip("input_message_type", 6, "input_message", remarkTv.getText().toString(), Input1.class, false, INPUT_REMARK_RESULT_CODE);
    }

    //点击车辆图片

    public void photoListener(View view) {
        super.onClick(view);
        // Starts the photo flow, whose results arrive in onActivityResult as request codes 103,
        // 104 and 105.
        fileCreate();
    }

    //立即预约

    public void buttonListener(View view) {
        super.onClick(view);
        // A user whose flagUser is "4" may submit only in mode 7; in every other mode the click
        // stops here with a toast.
        if (userManager.getUserInstance().getFlagUser().equals("4")) {
            if (chargeType != 7) {//如果不是紧急用车模式
                showToast("系统用户仅可下应急救援单");
                return;
            }
        }

        // The first attempt is sent without the night flag; the server decides whether a
        // confirmation is needed.
        chargeOrderAdd(false);
    }


    /**
     * Validates, disables the submit control, builds the request for the current mode and posts
     * it. nightFlag true adds nightFlag=1 and is used only for the resubmit after the user
     * confirms the night dialog.
     */
    private void chargeOrderAdd(final boolean nightFlag) {
        if (!judgeAppointDetail()) return;

        // Blocks double submits; onFailure and onFinish make the control clickable again.
        subCharge.setClickable(false);
        progressDialog.show();
        final RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("cityCode", PreferencesUtils.getString(CTX, "location_city_code"));
        params.put("customerAccount", userManager.getUserInstance().getCustomerAccount());
        params.put("contactPhone", telTv.getText().toString());
        params.put("address", locationTv.getText().toString());
        params.put("remarks", remarkTv.getText().toString());
        params.put("lng", address.getLng());
        params.put("lat", address.getLat());
        params.put("fromType", "0");
        // In a mode other than 1, 2, 3 or 7, url stays empty.
        String url = "";
        if (chargeType == 3) {
            url = "order/vip-demand-add";
        } else if (chargeType == 1 || chargeType == 2) {
            params.put("appointTime", timeTv.getText().toString());
            params.put("attachmentId", fileId);
            params.put("dumpEnergy", carelectTv.getText().toString());
            params.put("licenceNumber", carmsgTv.getText().toString());
            // Mode 1 sends demandType 0 and mode 2 sends 1; mode 7 below sends 6 to the same
            // endpoint.
            params.put("demandType", chargeType == 1 ? 0 : 1);
            if (nightFlag) {
                params.put("nightFlag", "1");
            }
            url = "order/demand-add";
        } else if (chargeType == 7) {
            params.put("appointTime", timeTv.getText().toString());
            params.put("attachmentId", fileId);
            params.put("dumpEnergy", carelectTv.getText().toString());
            params.put("licenceNumber", carmsgTv.getText().toString());
            params.put("demandType", 6);
            if (nightFlag) {
                params.put("nightFlag", "1");
            }
            url = "order/demand-add";
        }

        RequestClient.getRequestClient().post(url, params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    /* 夜间下单时提醒用户确认后再次提交 */
                    if (response.has("nightFlag") && response.getString("nightFlag").equals("1")) {
                        // When the server answers with nightFlag "1", this dialog asks for
                        // confirmation; the positive button calls chargeOrderAdd(true), which
                        // validates again and resubmits with the flag.
                        new MaterialDialog.Builder(AppointCharge1.this).title("夜间服务提醒").content(response.getString("message")).cancelable(false).negativeText(R.string.lab_cancel).positiveText(R.string.lab_submit).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                chargeOrderAdd(true);
                            }
                        }).show();
                        progressDialog.dismiss();
                    }

                    /* 需要充值时提示用户前往充值*/
                    if (response.has("isNeedRecharge") && response.getInt("isNeedRecharge") == 1) {
                        // When isNeedRecharge is 1, this dialog shows the server message; its OK
                        // button reaches click(), which opens the account screen.
                        commonDialog.show();
                        commonDialog.setOkText("前往充值");
                        commonDialog.setDialogText(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when JSON parsing throws, so the progress dialog is always closed.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String errorMsg, JSONObject errorObject) {
                // A failure without an error object shows no toast but still re-enables the
                // control and closes the progress dialog.
                if (errorObject != null) {
                    try {
                        showToast(errorObject.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                subCharge.setClickable(true);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                subCharge.setClickable(true);
                progressDialog.dismiss();
            }
        }));
    }


    /**
     * Returns false at the first failed check and shows only that check's toast. Mode 3 checks VIP
     * status, location and time; every other mode checks location, time, car, remaining charge and
     * photo id.
     */
    private boolean judgeAppointDetail() {
        if (chargeType == 3) {
            // The VIP check is skipped when flagUser is empty, so only a non-empty value other
            // than 2 blocks the order.
            if (!StringUtil.isEmpty(userManager.getUserInstance().getFlagUser()) && Integer.parseInt(userManager.getUserInstance().getFlagUser()) != 2) {
                showToast("请先升级为VIP客户");
                return false;
            }

            // Either coordinate being exactly 0 counts as unset. For example, lng 0 and lat 31.2
            // fails.
            if (address.getLng() == 0 || address.getLat() == 0) {
                showToast("请选择充电桩派送位置");
                return false;
            } else if (StringUtil.isEmpty(timeTv.getText().toString())) {
                showToast("请选择充电桩派送时间");
                return false;
            }
        } else {
            if (address.getLng() == 0 || address.getLat() == 0) {
                showToast("请选择正确的充电位置");
                return false;
            } else if (StringUtil.isEmpty(timeTv.getText().toString())) {
                showToast("请选择车辆充电时间");
                return false;
            } else if (StringUtil.isEmpty(carmsgTv.getText().toString())) {
                showToast("请选择充电车辆");
                return false;
            } else if (StringUtil.isEmpty(carelectTv.getText().toString())) {
                showToast("请输入剩余电量");
                return false;
            } else if (StringUtil.isEmpty(fileId)) {
                showToast("请选择车辆图片");
                return false;
            }
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed return changes nothing, so earlier selections stay in place.
        if (resultCode == AppointCharge1.this.RESULT_OK) {

            //判断是否从地址选择返回
            if (requestCode == ADDRESS_RESULT_CODE) {
                // Replaces the whole address, including its coordinates, which chargeOrderAdd
                // sends as lng and lat.
                address = (Address) data.getSerializableExtra("address");
                if (address != null) locationTv.setText(address.getAddress());
            } else if (requestCode == CAR_RESULT_CODE) {//判断车辆选择返回
                this.car = (Car) data.getSerializableExtra("car");
                carmsgTv.setText(car.getLicenceNumber());
                // The chosen car's picture id becomes fileId, so a car with a stored picture
                // passes the photo check without a new photo.
                fileId = this.car.getCarPictureId();
                if (!StringUtil.isEmpty(fileId)) {
                    // Loads the picture from the service's file/download URL, passing fileId and
                    // the access token as query parameters.
                    Glide.with(CTX).load(UrlConstant.getServiceUrl() + "file/download?fileId=" + fileId + "&access_token=" + userManager.getUserAccessToken()).into(carIv);
                }
            }
            //判断是否从输入页面点击确认返回
            else if (requestCode == INPUT_RESULT_CODE) {
                carelectTv.setText(data.getStringExtra("input_message"));
            }
            //判断是否从输入页面点击确认返回
            else if (requestCode == INPUT_RESULT_CODE2) {
                telTv.setText(data.getStringExtra("input_message"));
            }
            //判断是否从输入页面点击确认返回
            else if (requestCode == INPUT_REMARK_RESULT_CODE) {
                remarkTv.setText(data.getStringExtra("input_message"));
            }

            else if (requestCode == 103) {//相册返回的是一个图片文件的uri地址
                // 从相册返回的数据
                cropPhoto(data.getData());

            } else if (requestCode == 104) {
                // 从相机返回的数据
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + fileId + ".png");
                cropPhoto(Uri.fromFile(temp));
            } else if (requestCode == 105) {
                // 从剪切图片返回的数据
                if (data != null) {
                    // The crop result's bitmap is saved under fileId, uploaded through
                    // updateImgServer and then shown in carIv.
                    headBitmap = data.getExtras().getParcelable("data");
                    if (headBitmap != null) {
                        // 保存图片到sdcard
                        setPicToView(headBitmap, fileId + ".png");
                        // 调用接口上传图片
                        updateImgServer(path + fileId + ".png", 3);
                        // 回显示图片
                        carIv.setImageBitmap(headBitmap);
                    }
                }
            }
        }
    }

    @Override
    public void click() {
        // Listener callback from commonDialog, reached from the recharge prompt in chargeOrderAdd.
        skip(MyAccount1.class, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so onEventMainThread can close the screen;
        // onDestroy must unregister to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        // Any EventJg stores its content type under "jg_content_type", shows its message and
        // closes this screen.
        if (eventJg != null) {
            DataHelper.setStringSF(CTX, "jg_content_type", eventJg.getContentType());
            showToast(eventJg.getContentMsg());
            CTX.finish();
        }

    }

    /** 预约申请时间 */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Sets up the mode 2 picker, whose range runs from 30 minutes to 1440 minutes (24 hours) after
     * it is built. For example, at 10:00 that is 10:30 today to 10:00 tomorrow, and timeTv is
     * reset to the start of the range.
     */
    private void initTimerPicker() {
        String beginTime = simpleDateFormat.format(Utils.addMinute(new Date(), 30));
        String endTime = simpleDateFormat.format(Utils.addMinute(new Date(), 1440));
        timeTv.setText(beginTime);
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                // The picked time replaces the text in timeTv, which is sent as appointTime.
                timeTv.setText(DateFormatUtils.long2Str(timestamp, true));
            }
        }, beginTime, endTime);
        // 允许点击屏幕或物理返回键关闭
        mTimerPicker.setCancelable(true);
        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        mTimerPicker.setScrollLoop(true);
        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
    }
}
