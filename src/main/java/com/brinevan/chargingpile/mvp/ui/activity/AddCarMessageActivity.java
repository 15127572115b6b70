/*
 * Shows one car's licence number, model, battery capacity and picture, either read-only or
 * editable, and sends edits to the presenter. initView reads the intent extras (view mode, car
 * type, group flag and the serialized Car) and picks a title. initData then either disables the
 * controls or asks the presenter for car types, which come back through initCarModel. Edits
 * collect in the shared intentCar: the plate comes from Input1 via onActivityResult, model and
 * capacity from the CarPopupwindow callback click, and the picture id from pictureSelect. Submit
 * sends intentCar with the chosen CarType id, and exitPage hands intentCar back to the caller as a
 * RESULT_OK result.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.pictureselect.GlideEngine;
import com.brinevan.chargingpile.di.component.DaggerAddCarMessageComponent;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.mvp.contract.AddCarMessageContract;
import com.brinevan.chargingpile.mvp.presenter.AddCarMessagePresenter;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.brinevan.chargingpile.view.CarPopupwindow;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Car;
import com.me.libs.model.CarType;
import com.me.libs.model.User;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class AddCarMessageActivity extends BaseActivity<AddCarMessagePresenter> implements AddCarMessageContract.View, CarPopupwindow.CarTypeListener {

    /**
     * Request code for the plate-number input screen; onActivityResult matches on it to copy the
     * entered text back into the view and intentCar.
     */
    private static final int RESULT_CODE3 = 108;
    @BindView(R.id.addcar_submit)
    LinearLayout addcarSbumitLinearLayout;
    @BindView(R.id.addcar_carnumber)
    LinearLayout addcarNumberLinearLayout;
    @BindView(R.id.addcar_cartype)
    LinearLayout addcarTypeLinearLayout;
    @BindView(R.id.addcar_carimage)
    LinearLayout addcarImageLinearLayout;
    @BindView(R.id.car_number)
    TextView carNumberTv;
    @BindView(R.id.car_type)
    TextView carTypeTv;
    @BindView(R.id.car_dushu)
    TextView carDushuTv;
    @BindView(R.id.charge_car_image)
    ImageView carIv;
    /**
     * Taken from the "car_type" extra and only passed back in exitPage's result bundle.
     */
    private int carType = 0;
    private UserManager userManager;
    /**
     * Set to 1 for view-only (submit hidden, controls disabled); exitPage reports 1 or 2 back as
     * car_edit_type, and any other value leaves that key out.
     */
    private int carLookType = 0;
    /**
     * Matters only for a user whose flag is "1": 1 selects the group-car title, addGroupCar on
     * submit and createFile type 1; 0 gives the user-car title and, like any other value, the
     * updateCust path.
     */
    private int groupCarType = 0;
    /**
     * Car types from the presenter; initCarModel appends to it, and the type picker is given a
     * copy.
     */
    private List<CarType> list;
    /**
     * Until click() or the car's own type in initCarModel replaces it, submit sends the id of this
     * freshly constructed CarType.
     */
    CarType car = new CarType();
    /**
     * Window attributes reused to dim the screen to 0.8 alpha while the type picker is open and to
     * restore 1 when it closes.
     */
    WindowManager.LayoutParams params;
    /**
     * Working copy of the car being shown or added; never null after initView, because a missing
     * extra is replaced by an empty Car. Every picker writes its result here before submit reads
     * it.
     */
    private Car intentCar;
    private SqliteDataProvider mSqliteDataProvider;
    User user;
    MiniLoadingDialog mMiniLoadingDialog = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddCarMessageComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        mSqliteDataProvider = new SqliteDataProvider(this);
        userManager = new UserManager(this, mSqliteDataProvider);
        user = userManager.getUserInstance();
        // requireNonNull throws NullPointerException if the activity is started with no extras at
        // all, so callers must always put at least one extra.
        carLookType = Objects.requireNonNull(getIntent().getExtras()).getInt("car_look_type", 0);
        carType = getIntent().getIntExtra("car_type", 0);
        groupCarType = getIntent().getIntExtra("group_car_type", 0);
        intentCar = (Car) getIntent().getSerializableExtra("car");
        if (intentCar == null) {
            intentCar = new Car();
        }
        if (1 == carLookType) {
            setTitle(ResUtils.getString(R.string.charge_look_car));
        } else {
            if ("1".equals(user.getFlagUser())) {
                setGroupTitle(groupCarType);
            } else {
                setTitle(ResUtils.getString(R.string.charge_add_car));
            }
        }
        return R.layout.activity_add_car_message;
    }

    /**
     * Reached only for a group user outside view-only mode: 0 shows the add-user-car title, 1 the
     * add-group-car title, anything else the generic add-car title.
     */
    private void setGroupTitle(int groupCarType) {
        switch (groupCarType) {
            case 0:
                setTitle(ResUtils.getString(R.string.charge_add_user_car));
                break;
            case 1:
                setTitle(ResUtils.getString(R.string.charge_add_group_car));
                break;
            default:
                setTitle(ResUtils.getString(R.string.charge_add_car));
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        if (carLookType == 1) {
            addcarSbumitLinearLayout.setVisibility(View.GONE);
            carNumberTv.setEnabled(false);
            carTypeTv.setEnabled(false);
            carDushuTv.setEnabled(false);
            carIv.setEnabled(false);
            addcarNumberLinearLayout.setEnabled(false);
            addcarTypeLinearLayout.setEnabled(false);
            addcarImageLinearLayout.setEnabled(false);
        } else {
            addcarSbumitLinearLayout.setVisibility(View.VISIBLE);
            Objects.requireNonNull(mPresenter).carQuery(userManager.getUserAccessToken());
        }
        if (intentCar != null) {
            carNumberTv.setText(intentCar.getLicenceNumber());
            carTypeTv.setText(intentCar.getCarModel());
            // Capacity is shown with the 度 unit appended, so a capacity of 60 reads "60度".
            carDushuTv.setText(String.format("%s度", intentCar.getBatteryCapacity()));
            // With a picture id, the image is loaded from the service's file download endpoint
            // using that id and the user's access token; without one, the empty-list placeholder
            // is shown.
            if (!StringUtil.isEmpty(intentCar.getCarPictureId())) {
                Glide.with(this)
                        .load(UrlConstant.getServiceUrl() + "file/download?fileId=" + intentCar.getCarPictureId()
                                + "&access_token=" + userManager.getUserAccessToken())
                        .into(carIv);
            } else {
                carIv.setImageResource(R.mipmap.list_empty_img);
            }
        }
    }


    @Override
    public void showLoading() {
        // The dialog is created in initData, so these calls assume initData has already run.
        mMiniLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mMiniLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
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
        this.finish();
    }


    /**
     * One handler for the four rows; the view binding routes each row's click here, and the view
     * id chooses the action.
     */
    @OnClick({R.id.addcar_submit, R.id.addcar_carnumber, R.id.addcar_cartype, R.id.addcar_carimage})
    void clickById(View view) {
        switch (view.getId()) {
            case R.id.addcar_submit:
                // Group-car submit needs only the type id and plate; the other path also carries
                // the existing custCarId, model and capacity so the same call can add or update.
                // Any exception from the call is caught and only printed.
                try {
                    //若为集团车辆
                    if ("1".equals(user.getFlagUser()) && groupCarType == 1) {
                        //若为增加集团车辆
                        Objects.requireNonNull(mPresenter).addGroupCar(
                                userManager.getUserAccessToken(), car.getId(), intentCar.getLicenceNumber()
                        );
                    } else {
                        //若为增加用户车辆或修改集团车辆or用户车辆
                        Objects.requireNonNull(mPresenter).updateCust(
                                userManager.getUserAccessToken(),
                                intentCar.getCustCarId(), car.getId(), intentCar.getLicenceNumber(),
                                intentCar.getCarModel(), intentCar.getBatteryCapacity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.addcar_carnumber:
                // Opens Input1 with input type 3 and the current plate as the starting text; the
                // edited text returns through onActivityResult under RESULT_CODE3.
                Intent intentCarIdCard = new Intent();
                intentCarIdCard.setClass(this, Input1.class);
                intentCarIdCard.putExtra("input_message_type", 3);
                intentCarIdCard.putExtra("input_message", intentCar.getLicenceNumber());
                startActivityForResult(intentCarIdCard, RESULT_CODE3);
                break;
            case R.id.addcar_cartype:
                List<CarType> tempList = new ArrayList<>(list);
                // The picker is shown only when types have loaded; otherwise a toast says the
                // system has no car type data. Its dismiss listener restores full alpha so the
                // dimming never outlasts the window.
                if (list != null && list.size() > 0) {
                    CarPopupwindow window = new CarPopupwindow(AddCarMessageActivity.this, R.layout.popupwindow_choose_cartype, tempList, 0);
                    window.setListener(this);
                    window.showAtLocation((View) findViewById(R.id.car_number), Gravity.CENTER, 0, 0);
                    params = getWindow().getAttributes();
                    params.alpha = 0.8f;
                    getWindow().setAttributes(params);
                    window.setOnDismissListener(() -> {
                        params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    });
                } else {
                    showMessage("系统暂无车辆类型信息");
                }
                break;
            case R.id.addcar_carimage:
                // Asks the presenter for a file with 1 for a group user in group-car mode and 0 in
                // every other case.
                if ("1".equals(user.getFlagUser()) && groupCarType == 1) {
                    Objects.requireNonNull(mPresenter).createFile(userManager.getUserAccessToken(), 1);
                } else {
                    Objects.requireNonNull(mPresenter).createFile(userManager.getUserAccessToken(), 0);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void initCarModel(List<CarType> arrayList) {
        this.list.addAll(arrayList);
        for (CarType type : arrayList) {
            if (intentCar.getBaseCarId() != null && Objects.equals(intentCar.getBaseCarId(), type.getId())) {
                car = type;
                break;
            }
        }
    }


    @Override
    public void pictureSelect(String fileId) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isUseCustomCamera(false)
                .isWeChatStyle(true)
                .isAndroidQTransform(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .cameraFileName(fileId + ".png")
                .renameCompressFile(fileId + ".png")
                .renameCropFileName(fileId + ".png")
                .isReturnEmpty(false)
                .queryMaxFileSize(10.0f)
                .isSingleDirectReturn(false)
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(true)
                .imageFormat("image/png")
                .isZoomAnim(true)
                .isEnableCrop(true)   // 是否裁剪
                .isCompress(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .compressSavePath(FileUtils.getPath())
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isPreviewEggs(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // With minimum and maximum selection both 1 and isReturnEmpty(false), one
                        // item is expected, so only the first is read.
                        LocalMedia localMedia = result.get(0);
                        String path;
                        // Path choice: cropped but not compressed uses the crop path; any
                        // compressed result uses the compress path; otherwise the original path.
                        // Example: cropped and compressed gives the compress path.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            path = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            path = localMedia.getCompressPath();
                        } else {
                            // 原图
                            path = localMedia.getPath();
                        }

                        Glide.with(AddCarMessageActivity.this)
                                .load(path.startsWith("content://") && !localMedia.isCut() && !localMedia.isCompressed() ? (Object) Uri.parse(path) : (Object) path)
                                .centerCrop()
                                .placeholder(R.mipmap.list_empty_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(carIv);
                        // Recording fileId on intentCar means exitPage returns the car with the
                        // new picture id; the upload then gets the same path or Uri, as a string.
                        intentCar.setCarPictureId(fileId);
                        Objects.requireNonNull(mPresenter).uploadFile(userManager.getUserAccessToken(), (path.startsWith("content://") && !localMedia.isCut() && !localMedia.isCompressed() ? (Object) Uri.parse(path) : (Object) path).toString());
                    }

                    @Override
                    public void onCancel() {
                        Timber.i("PictureSelector Cancel");
                    }
                });
    }

    @Override
    public void exitPage() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (carLookType == 1) {
            bundle.putInt("car_edit_type", 1);
        } else if (carLookType == 2) {
            bundle.putInt("car_edit_type", 2);
        }
        bundle.putSerializable("car", intentCar);
        bundle.putInt("car_type", carType);
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        this.killMyself();
    }

    @Override
    public void click(CarType car) {
        this.car = car;
        carTypeTv.setText(car.getCarModel());
        carDushuTv.setText(String.format("%s度", car.getBatteryCapacity()));
        intentCar.setBatteryCapacity(car.getBatteryCapacity());
        intentCar.setCarModel(car.getCarModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE3://替换车牌编号
                    carNumberTv.setText(data.getStringExtra("input_message"));
                    intentCar.setLicenceNumber(data.getStringExtra("input_message"));
                    break;
                default:
                    break;
            }
        }
    }
}
