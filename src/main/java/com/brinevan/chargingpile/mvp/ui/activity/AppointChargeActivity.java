/*
 * Android screen where a user fills in and submits a charging order: vehicle, remaining charge,
 * vehicle photo, address, time slot, phone, remark and pay type. The "chargeing_appoint_type"
 * intent extra (chargeType) picks the title and which rows show; type 3 hides the vehicle rows and
 * submits through demandVipAdd instead of demandAdd. Picking an address calls the presenter's
 * stationLoadInfo, whose reply arrives in demandTimeList and feeds the two-column time picker, so
 * a slot can only be chosen after an address. Tapping the photo row calls createFile, and the view
 * callback pictureSelect receives an id that names the chosen image and becomes fileId. Submission
 * is checked by judgeAppointDetail, and the presenter's reply in addResult may ask for night
 * confirmation or a recharge.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.pictureselect.GlideEngine;
import com.brinevan.chargingpile.di.component.DaggerAppointChargeComponent;
import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.brinevan.chargingpile.mvp.model.entity.AddressEntity;
import com.brinevan.chargingpile.mvp.model.entity.ChargeAddEntity;
import com.brinevan.chargingpile.mvp.model.entity.DemandTimeEntity;
import com.brinevan.chargingpile.mvp.presenter.AppointChargePresenter;
import com.brinevan.chargingpile.mvp.ui.adapter.AddressSelectRecycleAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.MenuDialog;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Address;
import com.me.libs.model.Car;
import com.me.libs.model.EventJg;
import com.me.libs.model.User;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class AppointChargeActivity extends BaseActivity<AppointChargePresenter> implements AppointChargeContract.View {
    /**
     * Read from the launching intent (default 0); 1, 2, 3 and 7 each set a title, 3 switches to
     * the pile delivery flow, and 7 is the only type a user flagged "4" may submit.
     */
    private int chargeType = 0;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.charge_time)
    TextView timeTv;//充电日期
    @BindView(R.id.charge_location)
    TextView locationTv;//充电地址
    @BindView(R.id.time_apply_tv)
    TextView applyTimeTv;//申请时间
    @BindView(R.id.my_menu_left_back_img)
    ImageView leftImg;
    @BindView(R.id.charge_car_message)
    TextView carmsgTv;//充电车辆
    @BindView(R.id.charge_car_image)
    ImageView carIv;//车辆图片
    @BindView(R.id.charge_residual_electricity)
    TextView carelectTv;//剩余电量
    @BindView(R.id.charge_telphone)
    TextView telTv;//电话号码
    @BindView(R.id.sub_charging)
    LinearLayout subCharge;//提交申请

    @BindView(R.id.charge_address_remark)
    TextView remarkTv;//备注

    @BindView(R.id.order_demand_pay_type)
    LinearLayout mPayTypeLayout; //付费类型选项布局

    @BindView(R.id.order_demand_pay_type_text)
    TextView payTypeTv; //付费类型

    /**
     * Address bottom sheet, kept as a field so the item-click and edit callbacks in initDialogList
     * can dismiss it; addressSelect replaces it with a new sheet each time.
     */
    BottomSheetDialog dialog;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the edit and
     * add address screens share ADDRESS_RESULT_CODE.
     */
    private static final int ADDRESS_RESULT_CODE = 101;
    private static final int CAR_RESULT_CODE = 102;
    private static final int INPUT_RESULT_CODE = 106;
    private static final int INPUT_RESULT_CODE2 = 107;
    private static final int INPUT_REMARK_RESULT_CODE = 108;
    /**
     * Currently chosen address, null until one is picked from the list or returned by
     * AddressDetailActivity; both the time picker and submission require it.
     */
    AddressEntity addressEntity;
    /**
     * Picture id sent with the order: taken from the car's picture id when a car is returned,
     * replaced by the id handed to pictureSelect; empty blocks a non-type-3 submission.
     */
    private String fileId = "";//文件存储id
    /**
     * Backing list shared with mAdapter; it is only changed in place so the adapter keeps seeing
     * the same list.
     */
    private List<AddressEntity> addressList;
    /**
     * Slots from the latest stationLoadInfo reply, in reply order; picker positions are mapped
     * back into this list by selectPosition.
     */
    private List<DemandTimeEntity> timeEntityList;
    /**
     * Slot the user confirmed; reset to null whenever the address changes or a full slot is
     * confirmed, and its station codes are sent with demandAdd.
     */
    private DemandTimeEntity timeEntity;
    /**
     * Day labels for the picker's first column; mTime holds the slot labels under each of them, as
     * built by getTimePeriod.
     */
    private List<String> mOption;
    private List<List<String>> mTime;
    @Inject
    RxPermissions mRxPermissions;
    MiniLoadingDialog mMiniLoadingDialog;
    AddressSelectRecycleAdapter mAdapter;
    /**
     * The user is first read from the local database in initData and later replaced by initUser.
     */
    SqliteDataProvider mSqliteDataProvider;
    User user;
    /**
     * Sent with demandAdd; null means personal payment, a value means the order is paid by that
     * group.
     */
    private String groupId = null; //集团ID


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAppointChargeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Read here, before the layout is returned, so initData can already branch on it.
        chargeType = getIntent().getIntExtra("chargeing_appoint_type", 0);
        return R.layout.activity_appoint_charge; //这个view框架已经选择为您处理
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        addressList = new ArrayList<>();
        timeEntityList = new ArrayList<>();
        mOption = new ArrayList<>();
        mTime = new ArrayList<>();
        mSqliteDataProvider = new SqliteDataProvider(this);
        user = mSqliteDataProvider.getUser();
        // The phone row starts with the stored user's phone and can be edited through Input1.
        telTv.setText(user.getPhone());

        // Types 1 and 7 hide the back image; type 3 also hides the vehicle, remaining-charge and
        // photo rows because its submission only needs address and phone; any other value keeps
        // the layout defaults.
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
        // Starts the presenter's location request once views and user are set up.
        Objects.requireNonNull(mPresenter).requestLocation();
    }

    @OnClick({R.id.layout,
            R.id.layout2,
            R.id.layout3,
            R.id.sub_charging,
            R.id.order_demand_location,
            R.id.order_demand_charge_time,
            R.id.order_demand_remark,
            R.id.order_demand_charge_tel,
            R.id.order_demand_pay_type})
    void click(View v) {
        // One intent is shared by the branches that open another screen; each sets its own target
        // and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            default:
                break;
            case R.id.layout: //车辆信息
                intent.setClass(this, CarMessage1.class);
                intent.putExtra("car_type", 1);
                startActivityForResult(intent, CAR_RESULT_CODE);
                break;
            case R.id.layout2: //输入剩余电量
                intent.setClass(this, Input1.class);
                intent.putExtra("input_message_type", 4);
                intent.putExtra("input_message", carelectTv.getText().toString());
                startActivityForResult(intent, INPUT_RESULT_CODE);
                break;
            case R.id.layout3: //图片上传
                // A photo needs a car first, detected by the plate text that onActivityResult
                // fills; createFile gets 1 when that car has a group id, otherwise 0.
                if (!TextUtils.isEmpty(carmsgTv.getText().toString())) {
                    if (!TextUtils.isEmpty(car.getGroupId())) {
                        Objects.requireNonNull(mPresenter).createFile(1);
                    } else {
                        Objects.requireNonNull(mPresenter).createFile(0);
                    }
                } else {
                    showMessage("请选择充电车辆");
                }
                break;
            case R.id.order_demand_remark://备注
                intent.setClass(this, Input1.class);
                intent.putExtra("input_message_type", 6);
                intent.putExtra("input_message", remarkTv.getText().toString());
                startActivityForResult(intent, INPUT_REMARK_RESULT_CODE);
                break;
            case R.id.order_demand_charge_tel://电话
                intent.setClass(this, Input1.class);
                intent.putExtra("input_message_type", 5);
                intent.putExtra("input_message", telTv.getText().toString());
                startActivityForResult(intent, INPUT_RESULT_CODE2);
                break;
            case R.id.order_demand_location://地址
                addressSelect();
                break;
            case R.id.order_demand_charge_time://充电时间
                // Slots exist only after stationLoadInfo has answered for a chosen address with at
                // least one slot.
                if (addressEntity != null && (timeEntityList != null && timeEntityList.size() > 0)) {
                    showTimePicker();
                } else {
                    showMessage("请先选择可服务的充电地址");
                }
                break;

            case R.id.order_demand_pay_type://付费类型选择
                List<String> payType = new ArrayList<>();
                payType.add("个人付费");
                payType.add("集团付费");
                // Position 1 (group payment) copies the car's group id into groupId, position 0
                // clears it; the label shown is what the submit branch checks to see whether a
                // choice was made.
                new MenuDialog.Builder(this)
                        .setGravity(Gravity.BOTTOM)
                        .setList(payType)
                        .setListener((dialog, position, model1) -> {
                            if (position == 1) {
                                groupId = car.getGroupId();
                            } else {
                                groupId = null;
                            }
                            payTypeTv.setText(payType.get(position));
                        })
                        .show();
                break;
            case R.id.sub_charging: //提交

                //用户类型为系统用户  仅能下应急救援
                if ("4".equals(user.getFlagUser())) {
                    if (chargeType != 7) {
                        showMessage("系统用户仅可下应急救援单");
                        return;
                    }
                }

                // For a group car (carType "1"): a pay label with no groupId means personal
                // payment was picked, so the user confirms first; no label means nothing was
                // picked, so they are asked to choose. Other cars submit directly. Example: group
                // car, "个人付费" chosen → groupId null, label set → dialog → orderDemandAdd on
                // confirm.
                if ("1".equals(car.getCarType()) && TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(payTypeTv.getText().toString())) {
                    new MaterialDialog.Builder(this)
                            .content("您选择了集团车辆，是否确认个人付费？")
                            .contentGravity(GravityEnum.CENTER)
                            .negativeText(ResUtils.getString(R.string.cancel))
                            .negativeColor(ResUtils.getColor(R.color.gray6))
                            .positiveText(ResUtils.getString(R.string.sure))
                            .positiveColor(ResUtils.getColor(R.color.xui_btn_blue_select_color))
                            .onPositive((dialog, which) -> {
                                orderDemandAdd();
                            })
                            .build().show();
                } else if ("1".equals(car.getCarType()) && TextUtils.isEmpty(payTypeTv.getText().toString())) {
                    // Cleared so that the group id copied in when the car was returned is not sent
                    // without an explicit pay choice.
                    groupId = null;
                    showMessage("请选择付费方式");
                } else {
                    orderDemandAdd();
                }
                break;
        }
    }

    WindowManager.LayoutParams params;

    /**
     * 地址选择
     */
    private void addressSelect() {//收藏地址
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_address, null);
        RecyclerView recyclerView = view.findViewById(R.id.address_recyclerView);


        // Adding an address opens the detail screen in mode 1; the new address comes back through
        // ADDRESS_RESULT_CODE and the sheet is closed.
        RoundButton buttonAddAddress = (RoundButton) view.findViewById(R.id.address_add_button);
        buttonAddAddress.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, AddressDetailActivity.class);
            intent.putExtra("address_type", 1);
            startActivityForResult(intent, ADDRESS_RESULT_CODE);
            dialog.dismiss();
        });
        // The adapter is built before getCustAddress is requested, so the reply delivered to
        // addressList can notify it.
        initDialogList(recyclerView);
        Objects.requireNonNull(mPresenter).getCustAddress();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void initDialogList(RecyclerView recyclerView) {
        //设置RecyclerView管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AddressSelectRecycleAdapter(addressList, 1);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new AddressSelectRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps a single selection: every flag is cleared before the tapped address is
                // marked.
                for (AddressEntity entity : addressList) {
                    entity.setSelected(false);
                }
                addressList.get(position).setSelected(true);
                mAdapter.notifyDataSetChanged();
                addressEntity = addressList.get(position);
                locationTv.setText(addressEntity.getAddressName());
                dialog.dismiss();
                // A new address invalidates the earlier slot, so timeEntity and the time text are
                // cleared before slots are reloaded for its coordinates, baidu code and
                // chargeType.
                timeEntity = null;
                timeTv.setText("");
                Objects.requireNonNull(mPresenter).stationLoadInfo(addressEntity.getLng(), addressEntity.getLat(), addressEntity.getBaiduCode(), chargeType);
            }

            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void editClick(View view, int position) {
                // Editing opens the detail screen in mode 2; the edited address returns like an
                // added one and becomes the current address.
                skipEditAddress(position);
                dialog.dismiss();

            }
        });

        //设置适配器
        recyclerView.setAdapter(mAdapter);
    }


    private void skipEditAddress(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The address travels serialized under "address", the same key onActivityResult reads
        // back.
        bundle.putSerializable("address", addressList.get(position));
        intent.putExtras(bundle);
        intent.setClass(this, AddressDetailActivity.class);
        intent.putExtra("address_type", 2);
        startActivityForResult(intent, ADDRESS_RESULT_CODE);
    }


    @Override
    public void addressList(List<AddressEntity> addressList) {
        // An empty reply leaves the shown list untouched; this relies on mAdapter already
        // existing, which addressSelect ensures by building it before the request.
        if (addressList.size() > 0) {
            this.addressList.clear();
            this.addressList.addAll(addressList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void demandTimeList(List<DemandTimeEntity> timeList) {
        // An empty reply clears the previous slots, so no slot of an earlier station stays selectable.
        timeEntityList.clear();
        if (timeList.size() > 0) {
            timeEntityList.addAll(timeList);
        }
    }

    /**
     * dateFormat gives the full timestamp shown in timeTv and sent as the order time, sdf the
     * short picker label, dayFormat the calendar day used to group slots; all use the device's
     * default zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//选中的充电时间
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");//充电时间
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");//充电日期

    /**
     * @return 时间段
     */
    private List<List<String>> getTimePeriod() {
        // Builds the picker's second-column rows from timeEntityList, whose datetime strings are
        // parsed as epoch milliseconds. Slots are walked in order; each time the day changes, the
        // run collected so far is appended to the first row, so every day before the last goes
        // there. Example: A 09:00, A 10:00, B 09:00 → first row [A 09:00, A 10:00], second row [B
        // 09:00]. Concatenating the rows always reproduces timeEntityList's order, which
        // selectPosition relies on.
        List<List<String>> periods = new ArrayList<>();
        List<String> dayTimes = new ArrayList<>();
        List<String> apm = new ArrayList<>();
        List<String> apm1 = new ArrayList<>();
        periods.add(apm);
        periods.add(apm1);
        String dayTemp = "";
        if (timeEntityList.size() > 0) {
            for (int i = 0; i < timeEntityList.size(); i++) {
                if (!TextUtils.isEmpty(dayTemp) && !dayTemp.equals(dayFormat.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime()))))) {
                    apm.addAll(dayTimes);
                    dayTimes.clear();
                }
                dayTimes.add(sdf.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime()))));
                dayTemp = dayFormat.format(new Date(Long.parseLong(timeEntityList.get(i).getDatetime())));
            }
            // With slots on only one day, they land under the first label when that day is today,
            // otherwise under the second label.
            if (apm.isEmpty() && dayTemp.equals(dayFormat.format(new Date()))) {
                apm.addAll(dayTimes);
            } else {
                apm1.addAll(dayTimes);
            }
        }
        // With no slots both rows are returned empty.
        return periods;
    }

    Address address = new Address();


    /**
     * 时间选择器
     */
    private void showTimePicker() {

        // Labels are rebuilt on each opening so they stay exactly two, matching the two rows
        // getTimePeriod returns.
        mOption.clear();
        mOption.add("今天");
        mOption.add("明天");
        mTime = getTimePeriod();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v, options1, options2, options3) -> {
            int position = selectPosition(options1, options2);
            // A slot with isFlag false is full: confirming it clears timeEntity and shows the
            // slot's own exceedPrompt, or the default message when that is empty; only a free slot
            // sets the time text and timeEntity.
            if (position < 0 || !timeEntityList.get(position).isFlag()) {
                timeEntity = null;
                if (position >= 0 && !TextUtils.isEmpty(timeEntityList.get(position).getExceedPrompt())) {
                    showMessage(timeEntityList.get(position).getExceedPrompt());
                } else {
                    showMessage("下单人数过多，请选择其他时段下单");
                }
                return true;
            } else {
                timeTv.setText(dateFormat.format(new Date(Long.parseLong(timeEntityList.get(position).getDatetime()))));
                timeEntity = timeEntityList.get(position);
                return false;
            }
        })
                .setTitleText("时间选择")
                .setOptionsSelectChangeListener((options1, options2, options3) -> {

                    // While scrolling, a full slot only triggers the warning; timeEntity changes
                    // only on confirm.
                    int position = selectPosition(options1, options2);
                    if (position >= 0 && !timeEntityList.get(position).isFlag()) {
                        if (!TextUtils.isEmpty(timeEntityList.get(position).getExceedPrompt())) {
                            showMessage(timeEntityList.get(position).getExceedPrompt());
                        } else {
                            showMessage("下单人数过多，请选择其他时段下单");
                        }

                    }
                })
                .setLineSpacingMultiplier(2f)
                .build();
        // Rows in mTime line up with mOption, so row 0 lists the slots under "今天" and row 1 under
        // "明天".
        pvOptions.setPicker(mOption, mTime);
        pvOptions.show();
    }

    /**
     * 计算选择位置
     *
     * @param options1 列位置
     * @param options2 行位置
     * @return 选中的位置
     */
    private int selectPosition(int options1, int options2) {
        // Column 0 indexes timeEntityList directly; column 1 is offset by the length of column 0.
        // Example: 3 slots under the first label, row 2 under the second → position 5.
        int position;
        if (options1 == 0) {
            position = options2;
        } else {
            position = mTime.get(0).size() + options2;
        }
        return position;
    }

    @Override
    public void showLoading() {
        // The submit row stays untappable until hideLoading, so an order cannot be sent again
        // while a request is running.
        mMiniLoadingDialog.show();
        subCharge.setClickable(false);
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
        subCharge.setClickable(true);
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
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }


    /**
     * 收到推送事件后保存内容类型、提示消息并关闭页面
     *
     * @param eventJg 推送事件
     */
    @Subscribe
    public void onEventMainThread(EventJg eventJg) {
        // A push event stores its content type under "jg_content_type", shows its message and
        // closes this screen.
        if (eventJg != null) {
            DataHelper.setStringSF(this, "jg_content_type", eventJg.getContentType());
            showMessage(eventJg.getContentMsg());
            killMyself();
        }
    }

    /**
     * Starts as an empty Car so the photo, pay-type and submit checks can call its getters before
     * a car is chosen.
     */
    Car car = new Car();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens leave every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADDRESS_RESULT_CODE) {
                // Added or edited address from AddressDetailActivity; it is handled like a list
                // pick, clearing the slot and reloading slots.
                addressEntity = (AddressEntity) data.getSerializableExtra("address");
                if (addressEntity != null) {
                    locationTv.setText(addressEntity.getAddressName());
                    timeEntity = null;
                    timeTv.setText("");
                    Objects.requireNonNull(mPresenter).stationLoadInfo(addressEntity.getLng(), addressEntity.getLat(), addressEntity.getBaiduCode(), chargeType);
                }
            } else if (requestCode == CAR_RESULT_CODE) {
                // The returned car's plate is shown, its picture id becomes fileId, and when
                // present the picture is loaded through the file download URL with the user's
                // access token.
                car = (Car) data.getSerializableExtra("car");
                carmsgTv.setText(car.getLicenceNumber());
                fileId = car.getCarPictureId();
                if (!StringUtil.isEmpty(fileId)) {
                    Glide.with(this)
                            .load(UrlConstant.getServiceUrl() + "file/download?fileId=" +
                                    fileId + "&access_token=" + user.getAccessToken()
                            )
                            .into(carIv);
                }

                //选择车辆后  车辆类型为性质不为集团车辆   则不显示付费选择ui
                if ("1".equals(car.getCarType())) {
                    mPayTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    mPayTypeLayout.setVisibility(View.GONE);
                    groupId = null;
                }

                // Whatever the branch above did, groupId ends as the car's group id when it has
                // one, and the pay label is cleared so the user must choose again before a group
                // car can be submitted.
                if (!TextUtils.isEmpty(car.getGroupId())) {
                    groupId = car.getGroupId();
                } else {
                    groupId = null;
                }
                payTypeTv.setText("");
            } else if (requestCode == INPUT_RESULT_CODE) {
                carelectTv.setText(data.getStringExtra("input_message"));
            } else if (requestCode == INPUT_RESULT_CODE2) {
                telTv.setText(data.getStringExtra("input_message"));
            } else if (requestCode == INPUT_REMARK_RESULT_CODE) {
                remarkTv.setText(data.getStringExtra("input_message"));
            }

        }
    }

    /**
     * 提交
     */
    private void orderDemandAdd() {
        // Nothing is sent unless judgeAppointDetail passes; type 3 sends only address and phone,
        // other types send every field, with the boolean false that addResult turns to true after
        // night-service confirmation.
        if (judgeAppointDetail()) {
            if (chargeType == 3) {//充电桩派送
                Objects.requireNonNull(mPresenter).demandVipAdd(addressEntity, telTv.getText().toString());
            } else {
                Objects.requireNonNull(mPresenter).demandAdd(car, addressEntity, chargeType, remarkTv.getText().toString(),
                        telTv.getText().toString(), timeTv.getText().toString(),
                        carelectTv.getText().toString(), fileId, false, timeEntity.getStationCodes(), groupId);
            }
        }
    }

    /**
     * 判断预约申请填写是否完全
     */
    private boolean judgeAppointDetail() {
        // Type 3 requires a user flag that is empty or 2, then an address with coordinates and a
        // time text; other types check address, time and chosen slot, car, remaining charge and
        // picture in that order, and the first gap shows its message and returns false.
        if (chargeType == 3) {
            if (TextUtils.isEmpty(user.getFlagUser()) || Integer.parseInt(user.getFlagUser()) == 2) {
                if (addressEntity == null || TextUtils.isEmpty(addressEntity.getLng()) || TextUtils.isEmpty(addressEntity.getLat())) {
                    showMessage("请选择充电桩派送位置");
                    return false;
                } else if (TextUtils.isEmpty(timeTv.getText().toString())) {
                    showMessage("请选择充电桩派送时间");
                    return false;
                }
            } else {
                showMessage("请先升级为VIP客户");
                return false;
            }
        } else {
            if (addressEntity == null || TextUtils.isEmpty(addressEntity.getLng()) || TextUtils.isEmpty(addressEntity.getLat())) {
                showMessage("请选择正确的充电位置");
                return false;
            } else if (TextUtils.isEmpty(timeTv.getText().toString()) || timeEntity == null) {
                showMessage("请选择车辆充电时间");
                return false;
            } else if (TextUtils.isEmpty(carmsgTv.getText().toString())) {
                showMessage("请选择充电车辆");
                return false;
            } else if (TextUtils.isEmpty(carelectTv.getText().toString())) {
                showMessage("请输入剩余电量");
                return false;
            } else if (TextUtils.isEmpty(fileId)) {
                showMessage("请选择车辆图片");
                return false;
            }
        }
        return true;
    }

    @Override
    public void initUser(User user) {
        // Replaces the stored user, and with it the access token used for car pictures, and
        // refreshes the phone row.
        telTv.setText(user.getPhone());
        this.user = user;
    }

    @Override
    public void addResult(ChargeAddEntity entity) {
        // nightFlag "1" asks for confirmation and, on confirm, resends the same order with the
        // boolean set to true; isNeedRecharge 1 offers to open MyAccount1. Both dialogs can appear
        // for one reply.
        if ("1".equals(entity.getNightFlag())) {
            new com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog.Builder(this)
                    .title("夜间服务提醒")
                    .content(entity.getMessage())
                    .cancelable(false)
                    .negativeText(R.string.lab_cancel)
                    .positiveText(R.string.lab_submit)
                    .onPositive(new com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog dialog, @NonNull DialogAction which) {
                            Objects.requireNonNull(mPresenter).demandAdd(car, addressEntity, chargeType, remarkTv.getText().toString(),
                                    telTv.getText().toString(), timeTv.getText().toString(),
                                    carelectTv.getText().toString(), fileId, true, timeEntity.getStationCodes(), groupId);
                        }
                    })
                    .show();
        }
        if (1 == entity.getIsNeedRecharge()) {
            new com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog.Builder(this)
                    .title("前往充值")
                    .titleGravity(GravityEnum.CENTER)
                    .content(entity.getMessage())
                    .cancelable(false)
                    .negativeText(R.string.lab_cancel)
                    .positiveText(R.string.lab_submit)
                    .onPositive(new com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent();
                            intent.setClass(AppointChargeActivity.this, MyAccount1.class);
                            launchActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void pictureSelect(String imgPath) {
        OnResultCallbackListener listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first result is used; the selector is set to exactly one image.
                LocalMedia media = result.get(0);
                String path = "";
                // Path choice: cropped only → crop path; compressed (with or without crop) →
                // compressed path; otherwise the original, which is passed as a Uri when it is a
                // content URI.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }

                Glide.with(AppointChargeActivity.this)
                        .load(path.startsWith("content://") && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.mipmap.list_empty_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(carIv);
                // Uploads the same image that was just shown under the id createFile returned;
                // that id becomes fileId, the picture sent with the order.
                Objects.requireNonNull(mPresenter).uploadFile((path.startsWith("content://") && !media.isCut() && !media.isCompressed()) ? Uri.parse(path).toString() : path);
                fileId = imgPath;
            }

            @Override
            public void onCancel() {
                Timber.i("PictureSelector Cancel");
            }
        };

        // Single image from gallery or camera, cropped free-style at 1:1 and compressed, with
        // camera, crop and compressed files named after imgPath with ".png".
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isMultipleSkipCrop(false)// 多图裁剪时是否支持跳过
                .isMultipleRecyclerAnimation(false)// 多图裁剪底部列表的滑动动画。
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName(imgPath + ".png")// 重命名拍照文件名
                .renameCompressFile(imgPath + ".png")// 重命名压缩文件名
                .renameCropFileName(imgPath + ".png")// 重命名裁剪文件名
                .isReturnEmpty(false)// 裁剪压缩时，未开启裁剪压缩操作返回值是否不为空
                .queryMaxFileSize(10)// 只查多少M以内的图片、视频、音频  单位M
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .selectionMode(1)// 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat("image/png")// 拍照保存图片格式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .compressSavePath(FileUtils.getPath())
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isDragFrame(false).forResult(listener);
    }
}
