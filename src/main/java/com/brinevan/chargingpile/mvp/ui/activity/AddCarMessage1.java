/*
 * Shows a car's licence number, model, battery capacity and picture. In add mode it lets the user
 * edit these and save the car to the server, handing the car back to the caller. The car arrives
 * as a serializable extra, or starts as a new empty Car, and every edit goes into that same object
 * plus the inherited fileId. Car types are fetched from car/query, and picking one from the popup
 * fills in both model and capacity. A picture takes two steps: file/create reserves a fileId, then
 * the picker runs and the chosen image is passed to updateImgServer. Submitting checks the number,
 * model and fileId before posting to cust/update.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.pictureselect.GlideEngine;
import com.brinevan.chargingpile.view.CarPopupwindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.Car;
import com.me.libs.model.CarType;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AddCarMessage1 extends Base1 implements CarPopupwindow.CarTypeListener  {

    /**
     * Request code for the licence-number input screen; onActivityResult matches on it to copy the
     * returned text into both the label and the car.
     */
    private static final int RESULT_CODE3 = 108;
    private LinearLayout addcarNumberLinearLayout;
    private LinearLayout addcarTypeLinearLayout;
    private LinearLayout addcarImageLinearLayout;
    private LinearLayout addcarSbumitLinearLayout;
    private TextView carNumberTv;
    private TextView carTypeTv;
    private TextView carDushuTv;
    private ImageView carIv;
    private List<CarType> list; //车型类型列表
    /**
     * Car being shown or edited. It is never null after getIntentInfo, and on a successful save it
     * is returned whole to the caller.
     */
    private Car intentCar;
    private Bitmap headBitmap;

    private int carType = 0;        //传入类型,原样随结果返回
    private int carLookType = 0;    //为1表示只能查看,其他值表示添加
    /**
     * Window attributes reused to dim the screen to 0.8 alpha while the car-type popup is open,
     * and to restore 1.0 when it closes.
     */
    WindowManager.LayoutParams params;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_car_message;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Missing keys default to 0, which selects add mode and a car_type of 0.
        carLookType = this.getIntent().getExtras().getInt("car_look_type", 0);
        carType = this.getIntent().getIntExtra("car_type",0);
        intentCar = (Car)this.getIntent().getSerializableExtra("car");
        // A missing car extra yields an empty Car, so later code can call its getters and setters
        // without null checks.
        if(intentCar == null){
            intentCar = new Car();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addcarSbumitLinearLayout = (LinearLayout) findViewById(R.id.addcar_submit);
        addcarNumberLinearLayout = (LinearLayout)findViewById(R.id.addcar_carnumber);
        addcarTypeLinearLayout = (LinearLayout)findViewById(R.id.addcar_cartype);
        addcarImageLinearLayout = (LinearLayout)findViewById(R.id.addcar_carimage);
        carNumberTv = (TextView)findViewById(R.id.car_number);
        carTypeTv = (TextView)findViewById(R.id.car_type);
        carDushuTv = (TextView)findViewById(R.id.car_dushu);
        carIv = (ImageView) findViewById(R.id.charge_car_image);
        if(carLookType == 1){       //只能查看, 禁用点击事件
            setTitle(R.string.charge_look_car);
            addcarSbumitLinearLayout.setVisibility(View.GONE);
            // Both the text views and their row layouts are disabled, so none of the rows react to
            // taps in view-only mode.
            carNumberTv.setEnabled(false);
            carTypeTv.setEnabled(false);
            carDushuTv.setEnabled(false);
            carIv.setEnabled(false);
            addcarNumberLinearLayout.setEnabled(false);
            addcarTypeLinearLayout.setEnabled(false);
            addcarImageLinearLayout.setEnabled(false);
        }else{      //添加车辆
            setTitle(R.string.charge_add_car);
            addcarSbumitLinearLayout.setVisibility(View.VISIBLE);
        }
        // Clears the inherited picture id. setDatas refills it when the car already has a picture,
        // and judgeCar refuses to save while it stays empty.
        fileId = "";
        // Starts empty, so carTypeListener shows its no-types toast until getDatas has filled the
        // list.
        list = new ArrayList<>();
    }

    @Override
    protected void setDatas() {
        super.setDatas();
        if(intentCar != null) {
            carNumberTv.setText(intentCar.getLicenceNumber());
            carTypeTv.setText(intentCar.getCarModel());
            // Appends the 度 unit to the stored capacity string for display.
            carDushuTv.setText(intentCar.getBatteryCapacity() + "度");

            // An existing picture id is copied into fileId so that an unchanged car still passes
            // validation. The image is loaded from file/download, with the id and the user's
            // access token as query parameters.
            if(!StringUtil.isEmpty(intentCar.getCarPictureId())){
                fileId = intentCar.getCarPictureId();

                Glide.with(this).load(UrlConstant.getServiceUrl() + "file/download?fileId=" + intentCar.getCarPictureId()
                                +"&access_token="+userManager.getUserAccessToken())
                        .into(carIv);
            }else{
                carIv.setImageResource(R.mipmap.list_empty_img);
            }
        }
    }

    /**
     * 服务器获取数据
     */
    @Override
    protected void getDatas() {
        super.getDatas();

        // Every callback path (success, failure, finish) dismisses this dialog.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());

        // Fetches the car-type list for the current user's access token.
        requestClient.getRequestClient().get("car/query", params, true, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Timber.i("获取车辆类型 response: %s", response);
                if (response != null) {
                    try {
                        // The results field is read as text and parsed by Gson into CarType
                        // objects. If reading or parsing throws, the list keeps its previous
                        // contents and only a log line is written.
                        Object object = response.getString("results");
                        list = new Gson().fromJson(object.toString(), new TypeToken<List<CarType>>() {}.getType());

                    } catch (Exception e) {
                        Timber.e(e.toString());
                    }
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure( String message,JSONObject response) {
                // A toast appears only when the failure carries a JSON body with a message field;
                // otherwise the dialog is just dismissed.
                if (response != null) {
                    try {
                        showToast(response.getString("message"));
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


    public void carNumberListener(View view){
        // Passes input type 3 and the current licence number to Input1, and expects the result
        // under RESULT_CODE3.
        super.onClick(view);
        this.skip("input_message_type", 3, "input_message", intentCar.getLicenceNumber(),
                Input1.class, false, RESULT_CODE3);
    }

    public void carTypeListener(View view){
        super.onClick(view);

        // Copies the fetched types into a separate list that is handed to the popup.
        final  List<CarType> carTypes = new ArrayList<>();
        if(list != null){
            for(CarType carStyle : list){
                carTypes.add(carStyle);
            }
        }
        // The popup opens only when at least one type was fetched; otherwise a toast says there
        // are no car types yet.
        if(list != null && list.size() >0){
            CarPopupwindow popupwindow = new CarPopupwindow(CTX, R.layout.popupwindow_choose_cartype, carTypes, 0);
            // Registers this activity as the popup's CarTypeListener, so a selection reaches
            // click(CarType).
            popupwindow.setListener(this);

            // 设置layout在PopupWindow中显示的位置
            popupwindow.showAtLocation((View) findViewById(R.id.car_number), Gravity.CENTER, 0, 0);
            // 设置背景颜色变暗
            params = getWindow().getAttributes();
            // Dims the activity window while the popup is showing; the dismiss listener below sets
            // alpha back to 1.0.
            params.alpha = 0.8f;
            getWindow().setAttributes(params);

            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                   params = getWindow().getAttributes();
                   params.alpha = 1.0f;
                   getWindow().setAttributes(params);
                }
            });
        }else{
            showToast("系统暂无车辆类型信息");
        }
    }

    /**
     * Only forwards to the base click handling; capacity changes only through the car-type popup.
     */
    public void carDushuListener(View view){
        super.onClick(view);
    }

    public void photoListener(View view){
        // Picking a photo starts with carCreate, which reserves a server file id and then opens
        // the picker.
        super.onClick(view);

        //文件创建
        carCreate();
    }


    //文件创建
    private void carCreate(){
        // Clears fileId before the request. If file/create fails, the car counts as having no
        // picture until a later pick succeeds, and onCancel restores the car's stored id.
        fileId = "";
        progressDialog.show();
        try{
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            // Reserves a png attachment titled car. The returned fileId names the picker's output
            // files and becomes the picture id saved with the car.
            params.put("extend", "png");
            params.put("attachmentTitle", "car");

            requestClient.getRequestClient().post("file/create", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    Timber.i("file create response: %s", response);
                    if (response != null) {
                        try {
                            // The picker opens only after a fileId arrives, because the camera,
                            // crop and compress file names are built from it.
                            fileId = response.getString("fileId");
                            pictureSelect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure( String message,JSONObject response) {
                    if (response != null) {
                        try {
                            showToast(response.getString("message"));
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 图片选择
     */
    private void pictureSelect(){
        // Opens a single-image picker with camera, free 1:1-start crop and compression. The chosen
        // image comes back to the listener below rather than to onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isUseCustomCamera(false)
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .isAndroidQTransform(false)                 // 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isMultipleSkipCrop(false)                  // 多图裁剪是否支持跳过
                .isMultipleRecyclerAnimation(false)         // 多图裁剪底部列表预览动画
                .maxSelectNum(1)                    // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName(fileId + ".png")                // 重命名拍照文件名
                .renameCompressFile(fileId + ".png")            // 重命名压缩文件
                .renameCropFileName(fileId + ".png")        // 重命名裁剪文件名
                .isReturnEmpty(false)               // 单独拍照或视频录制，在立即返回结果下，强制返回一个空数组，返回不走onResult
                .queryMaxFileSize(10)         // 只针对Gif、视频过滤，视频暂时不起作用
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)                 // 是否可预览图片
                .isCamera(true)                    // 是否显示拍照按钮
                .imageFormat(".png")   // 拍照保存图片格式后缀
                .isZoomAnim(true)                   // 图片列表点击 缩放效果
                .enableCrop(true)                    // 是否裁剪
                .compress(true)                     // 是否压缩
                .withAspectRatio(1, 1)    // 裁剪比例
                .isGif(false)                       // 是否显示gif图片
                .compressSavePath(FileUtils.getPath())                      // 压缩图片保存地址
                .freeStyleCropEnabled(true)         // 裁剪框是否可拖拽
                .circleDimmedLayer(false)           // 是否圆形裁剪
                .showCropFrame(true)                // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)                 // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .previewEggs(true)                  // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)                 // 裁剪输出质量
                .minimumCompressSize(100)           // 小于100kb的图片不压缩
                .synOrAsy(true)                     //同步true或异步false 压缩
                .isDragFrame(false)  // 是否可拖动裁剪框(固定)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection with minSelectNum 1 puts the chosen image first.
                        LocalMedia media = result.get(0);
                        String mediaPath = null;
                        // Uses the newest output file. A crop that was not compressed gives the
                        // crop path; any compressed result gives the compress path; otherwise the
                        // original path is used. For example, a cropped and compressed image takes
                        // getCompressPath.
                        if (media.isCut() && !media.isCompressed()){
                            mediaPath = media.getCutPath();
                        }else if(media.isCompressed() || (media.isCut() && media.isCompressed())){
                            mediaPath = media.getCompressPath();
                        }else{
                            mediaPath = media.getPath();
                        }

                        //设置图片
                        Glide.with(AddCarMessage1.this)
                                .load(mediaPath.startsWith("content://") && !media.isCut() && !media.isCompressed() ? Uri.parse(mediaPath) : mediaPath)
                                .centerCrop()
                                .placeholder(R.mipmap.list_empty_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)   //缓存全尺寸
                                .into(carIv);

                        // The reserved id is attached to the car only here, so a cancelled pick
                        // leaves the car's previous picture id unchanged.
                        intentCar.setCarPictureId(fileId);
                        updateImgServer((mediaPath.startsWith("content://") && !media.isCut() && !media.isCompressed() ? Uri.parse(mediaPath) : mediaPath).toString(), 2);
                    }

                    @Override
                    public void onCancel() {
                        Timber.i("PictureSelector Cancel");
                        // Cancelling restores fileId from the car's saved picture id (or an empty
                        // string), undoing the clear done in carCreate.
                        fileId = intentCar.getCarPictureId() == null ? "" : intentCar.getCarPictureId();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the input screen updates the licence number, in both the
        // label and the car.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE3:
                    carNumberTv.setText(data.getStringExtra("input_message"));
                    intentCar.setLicenceNumber(data.getStringExtra("input_message"));
                    break;
            }
        }
    }

    public void buttonListener(View view){
        super.onClick(view);
        try {
            // A validation failure shows its own toast. Any exception while building or sending
            // the request is only printed.
            boolean result = this.judgeCar();
            if(result){
                this.addCar();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks number, then model, then picture, and stops at the first one missing, so each tap
     * shows at most one toast.
     */
    private boolean judgeCar(){
        if(StringUtil.isEmpty(intentCar.getLicenceNumber())){
            showToast("请输入车牌号");
            return false;
        }
        if(StringUtil.isEmpty(intentCar.getCarModel())){
            showToast("请选择车辆类型");
            return false;
        }
        if(StringUtil.isEmpty(fileId)){
            showToast("请选择车辆图片");
            return false;
        }
        return true;
    }

    /**
     * 新增车辆
     */
    private void addCar() throws Exception{
        // Wraps the car's fields in a one-element carInfo array, which is sent with infoType 1.
        JSONArray carInfoArray = new JSONArray();
        JSONObject info = new JSONObject();
        info.put("custCarId", intentCar.getCustCarId());
        info.put("licenceNumber", intentCar.getLicenceNumber());
        info.put("carPictureId", fileId);
        info.put("carModel", intentCar.getCarModel());
        info.put("batteryCapacity", intentCar.getBatteryCapacity());
        carInfoArray.put(info);

        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("infoType", 1);      //1 车辆信息
        params.put("carInfo", carInfoArray);

        requestClient.getRequestClient().post("cust/update", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Timber.i("person car response: %s", response);
                if (response != null) {
                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Returns car_edit_type 1 or 2 to match the look mode (none for 0),
                        // together with the updated car and the unchanged car_type, then closes
                        // the screen.
                        if(carLookType == 1){
                            bundle.putInt("car_edit_type", 1);
                        }else if(carLookType == 2){
                            bundle.putInt("car_edit_type", 2);
                        }
                        bundle.putSerializable("car", intentCar);
                        bundle.putInt("car_type", carType);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        CTX.finish();
                    } catch (Exception e) {
                        Timber.e(e.toString());
                    }
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure( String message,JSONObject response) {
                if (response != null) {
                    try {
                        showToast(response.getString("message"));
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
     * 车辆类型回调
     */
    @Override
    public void click(CarType carType){
        carTypeTv.setText(carType.getCarModel());
        carDushuTv.setText(Html.fromHtml(carType.getBatteryCapacity() + "度"));

        // Capacity is normalised through Double, so '60' is stored as '60.0'. A non-numeric
        // capacity makes parseDouble throw after the labels are set but before the car is updated.
        intentCar.setBatteryCapacity(String.valueOf(Double.parseDouble(carType.getBatteryCapacity())));
        intentCar.setCarModel(carType.getCarModel());
    }

}
