/*
 * Shows and edits the personal profile: vehicles, phone, nickname, real-name status, WeChat
 * binding, points and avatar, plus member-only rows for one user flag value. initData posts the
 * access token to "cust/detail", fills the views from the parsed User, and writes that user and
 * its cars into the local SQLite store; it runs from initView and again on later resumes. Edits
 * made in Input1 and CarMessage1 come back through onActivityResult, keyed by the three request
 * codes. Changing the avatar is a chain: confirm dialog, fileCreateNew obtains a server fileId,
 * pictureSelect lets the user pick and crop one image named after it, then updateImgServer
 * receives the chosen path.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.pictureselect.GlideEngine;
import com.brinevan.chargingpile.view.CircleImageView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.User;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MyPersonal1 extends Base1 {

    private TextView carsTv;
    private TextView telTv;
    private TextView nichengTv;
    private TextView bindWxTv;
    private TextView realnameTv;
    private TextView mianmiTv;
    private TextView jifenTv;
    User user;

    private Bitmap headBitmap;
    private CircleImageView headIv;
    private LinearLayout vipLayout;
    private LinearLayout vipFaultLayout;
    private LinearLayout vipExitLayout;
    private LinearLayout vipChargeLockLayout;

    /**
     * Sum of personal and group vehicles from the last detail response; also the fallback count
     * when CarMessage1 returns no "car_size".
     */
    private int carNumber = 0;
    /**
     * Starts at -1 until the first detail response arrives; myBindWxListener treats every value
     * other than 1, including -1, as unbound and offers binding.
     */
    private int bindWxType = -1; // 1已绑定 0未绑定

    /**
     * Request codes for the phone input, the nickname input and the vehicle list; onActivityResult
     * matches on them.
     */
    private static final int RESULT_CODE = 101;
    private static final int RESULT_CODE2 = 102;
    private static final int CAR_RESULT_CODE = 109;

    /**
     * Counts onResume calls so that the first one, which follows initView's own initData, does not
     * load the details a second time.
     */
    private int resumeCount = 0;
    /**
     * Main-thread handler for the delayed reload; onDestroy clears its queue so a pending reload
     * does not run after the activity is gone.
     */
    private Handler handler = new Handler();
    private final String mFilePath;

    public MyPersonal1() {
        mFilePath = "";
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_personal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_personal);
        user = userManager.getUserInstance();

        carsTv = findViewById(R.id.my_person_cars);
        telTv = findViewById(R.id.my_person_tel);
        nichengTv = findViewById(R.id.my_person_nicheng);
        bindWxTv = findViewById(R.id.my_person_bindwx);
        realnameTv = findViewById(R.id.my_person_real_name);
        mianmiTv = findViewById(R.id.my_person_mianmi);
        jifenTv = findViewById(R.id.my_person_jifen);
        headIv = findViewById(R.id.my_person_headimg);

        vipLayout = findViewById(R.id.vip_layout);
        vipFaultLayout = findViewById(R.id.vip_fault_layout);
        vipExitLayout = findViewById(R.id.vip_exit_layout);
        vipChargeLockLayout = findViewById(R.id.vip_charge_lock_layout);

        // Only flag value "2" shows the four member rows (member, fault, exit and charge lock);
        // any other value, including null, hides them.
        if("2".equals(user.getFlagUser())){
            vipLayout.setVisibility(View.VISIBLE);
            vipFaultLayout.setVisibility(View.VISIBLE);
            vipExitLayout.setVisibility(View.VISIBLE);
            vipChargeLockLayout.setVisibility(View.VISIBLE);
        }else{
            vipLayout.setVisibility(View.GONE);
            vipFaultLayout.setVisibility(View.GONE);
            vipExitLayout.setVisibility(View.GONE);
            vipChargeLockLayout.setVisibility(View.GONE);
        }
        initData();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes reload the details after 300 ms.
        if(resumeCount >0 ){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the progress dialog and posts the access token to "cust/detail"; the callbacks update
     * the views on success and toast the server message on failure.
     */
    private void initData(){
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient().post("cust/detail", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response != null) {
                        Gson gson = new Gson();
                        // This local User shadows the field, which keeps the session user read in
                        // initView.
                        User user = gson.fromJson(response.toString(), User.class);
                        if (user != null) {
                            // Reset before counting so a reload does not add to the old total; for
                            // example 2 personal and 1 group vehicle give 3, shown as "3辆", while
                            // 0 shows the no-vehicle text.
                            carNumber = 0;
                            if(user.getCarInfo() != null ){
                                carNumber = carNumber + user.getCarInfo().size();
                            }
                            if(user.getGroupCarInfo() != null ){
                                carNumber = carNumber + user.getGroupCarInfo().size();
                            }
                            if(carNumber > 0 ){
                                carsTv.setText(String.format("%d辆", carNumber));
                            }else{
                                carsTv.setText("未添加车辆信息");
                            }
                            telTv.setText(user.getPhone());
                            nichengTv.setText(user.getNickname());
                            // Empty means unverified, "0" unverified, "1" verified, and any other
                            // number is shown as is; a non-numeric value makes parseInt throw, the
                            // catch below swallows it, the rest of this block (WeChat, points,
                            // avatar, local save) is skipped, and the dialog is still dismissed.
                            if(StringUtil.isEmpty(user.getFlagReal())){
                                realnameTv.setText("未实名认证");
                            }else if(Integer.parseInt(user.getFlagReal())==0){
                                realnameTv.setText("未实名认证");
                            }else if(Integer.parseInt(user.getFlagReal())==1){
                                realnameTv.setText("已实名认证");
                            }else{
                                realnameTv.setText(user.getFlagReal());
                            }

                            // A null or empty WeChat account counts as unbound; bindWxType records
                            // the result for myBindWxListener.
                            if(user.getAccountWechat()==null || StringUtil.isEmpty(user.getAccountWechat())){
                                bindWxTv.setText("未绑定");
                                bindWxType = 0;
                            }else{
                                bindWxTv.setText("已绑定");
                                bindWxType = 1;
                            }

                            jifenTv.setText(String.format("%s积分", user.getCountScore()));

                            // The avatar URL carries the file id and the access token as query
                            // parameters; with disk caching off, Glide fetches the image again
                            // instead of reusing a stored copy, and shows the bundled person image
                            // on error.
                            if(!StringUtil.isEmpty(user.getHeadFileId())){
                                Glide.with(CTX)
                                        .load(UrlConstant.getServiceUrl()+"file/download?fileId="+user.getHeadFileId()+"&access_token="+ userManager.getUserAccessToken())
                                        .apply(new RequestOptions()
                                        .error(R.mipmap.person_img)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))//不缓存
                                        .into(headIv);
                            }

                            // Before saving, the fresh user gets id 1 plus the access token and
                            // customer account of the session user, then replaces the stored user;
                            // stored cars are deleted and rewritten from carInfo only, so group
                            // vehicles are counted on screen but not saved.
                            user.setId(1);
                            User tempUserm = userManager.getUserInstance();
                            user.setAccessToken(tempUserm.getAccessToken());
                            user.setCustomerAccount(tempUserm.getCustomerAccount());
                            mSqliteDataProvider.createUser(user);
                            mSqliteDataProvider.deleteCars();
                            mSqliteDataProvider.createCar(user.getCarInfo(), user.getCustomerAccount());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Placed after the catch so the dialog closes even when parsing or a view update
                // throws.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {

                try {
                    if (message != null) {
                        // The server's "message" field is toasted when present; if it is missing,
                        // getString throws JSONException, which is only printed.
                        showToast(message.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Confirming the dialog starts the avatar chain in fileCreateNew; cancelling does nothing.
     */
    public void myHeadImgListener(View v) {
        super.onClick(v);
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title("更换头像")
                .positiveText(R.string.lab_submit)
                .negativeText(R.string.lab_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        fileCreateNew();
                    }
                })
                .show();
    }

    public void myCarsListener(View v) {
        super.onClick(v);
        // CarMessage1 opens with car_type 2 and reports its vehicle count back under
        // CAR_RESULT_CODE.
        skip("car_type", 2, CarMessage1.class, false, CAR_RESULT_CODE);
    }

    public void myTelgListener(View v) {
        super.onClick(v);
        // Input1 gets type 1 and the current phone text; the edited value returns under
        // RESULT_CODE.
        skip("input_message_type", 1, "input_message", telTv.getText().toString(), Input1.class, false, RESULT_CODE);
    }

    public void myNiChenggListener(View v) {
        super.onClick(v);
        // The same input screen with type 2 for the nickname, returning under RESULT_CODE2.
        skip("input_message_type", 2, "input_message", nichengTv.getText().toString(), Input1.class, false, RESULT_CODE2);
    }

    /**
     * Opens the gallery for a single image with camera, 1:1 crop and compression, naming the
     * camera, crop and compressed files after fileId so they match the server file from
     * fileCreateNew; the pick arrives in the callback below.
     */
    private void pictureSelect(){
        // 进入相册
        PictureSelector.create(MyPersonal1.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .isMultipleSkipCrop(false)// 多图裁剪时是否支持跳过
                .isMultipleRecyclerAnimation(false)// 多图裁剪底部列表预览动画
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName(fileId+".png")// 重命名拍照文件名
                .renameCompressFile(fileId+".png")// 重命名压缩文件名
                .renameCropFileName(fileId+".png")// 重命名裁剪文件名
                .isReturnEmpty(false)// 未选择图片时确定按钮是否可点击
                .queryMaxFileSize(10)// 只查多少M以内的图片  单位M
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
                .compressSavePath(FileUtils.getPath())// 压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .synOrAsy(true)// 同步true或异步false 压缩
                .isDragFrame(false)// 是否可拖动裁剪框
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The picker is set to single selection with a minimum of one, so only
                        // index 0 is read.
                        LocalMedia media = result.get(0);
                        String path;
                        // Crop only uses the crop path, any compression uses the compressed path,
                        // otherwise the original path; for example a cropped and compressed image
                        // resolves to its compressed file.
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

                        Glide.with(MyPersonal1.this)
                                .load(!path.startsWith("content://") || media.isCut()|| media.isCompressed() ? path : Uri.parse(path))
                                .centerCrop()
                                .placeholder(R.mipmap.person_img)
                                // 缓存全部尺寸
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(headIv);

                        // The same rule picks the string sent to updateImgServer with mode 1; a
                        // parsed Uri turns back into the same text, so both branches pass the
                        // original path string.
                        Uri pathUri = path.startsWith("content://") && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : null;
                        updateImgServer(pathUri==null?path:pathUri.toString(), 1);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        Timber.i("PictureSelector Cancel");
                    }
                });
    }

    /**
     * Picks the dialog text from bindWxType: 1 offers unbinding, anything else offers binding; the
     * value goes on to getWxAccount only when the user confirms.
     */
    public void myBindWxListener(View view) {
        super.onClick(view);

        String title = "";
        String content = "";
        if(bindWxType == 1){
            title = "解绑微信";
            content = "确定解除与微信账号的绑定吗？";
        }else{
            title = "绑定微信";
            content = "确定前往绑定微信？";
        }
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title(title)
                .content(content)
                .positiveText(R.string.lab_submit)
                .negativeText(R.string.lab_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getWxAccount(bindWxType);
                    }
                })
                .show();
    }
    /**
     * Builds a WeChat SendAuth request with scope snsapi_userinfo and a state string that marks it
     * as an unbind request for type 1 and a bind request otherwise, then hands it to the WeChat
     * client through sendReq.
     */
    private void getWxAccount(int type){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if(type == 1){
            req.state = "wechat_authorization_unbind";
        }else{
            req.state = "wechat_authorization_bind";
        }

        //第三方向微信发送请求
        api.sendReq(req);
    }
    public void vipFaultListener(View v) {
        super.onClick(v);
        skip(Fault.class, false);
    }
    public void myShengjiListener(View v) {
        super.onClick(v);
        // The upgrade entry reuses AppointChargeActivity with chargeing_appoint_type 3.
        skip("chargeing_appoint_type", 3, AppointChargeActivity.class, false);
    }
    public void myChargeLockListener(View view) {
        super.onClick(view);
        skip(ChargeVipLockActivity.class, false);
    }
    public void myShengjiExitListener(View v) {
        super.onClick(v);
        skip(ExitVIP1.class, false);
    }
    public void myJifenListener(View v) {
        super.onClick(v);
    }
    public void myDizhiListener(View v) {
        super.onClick(v);
        // AddressActivity opens with address_type 2.
        skip("address_type", 2, AddressActivity.class, false);
    }

    /**
     * Only RESULT_OK results are handled; each request code updates one view from the returned
     * extras, and a car result without "car_size" falls back to carNumber.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_CODE) {
                String phone = data.getStringExtra("input_message");
                telTv.setText(phone);
            }else if(requestCode == RESULT_CODE2){
                String phone = data.getStringExtra("input_message");
                nichengTv.setText(phone);
            }else if(requestCode == CAR_RESULT_CODE){
                int carsize = data.getIntExtra("car_size", carNumber);
                carsTv.setText(Html.fromHtml(carsize+"辆"));
            }
        }
    }

    /**
     * Clears fileId, then asks "file/create" for a png file titled "head"; only a successful
     * response carrying a fileId opens the picker, so a failure ends the chain with at most a
     * toast.
     */
    public void fileCreateNew(){
        fileId = "";
        try {
            RequestParams params = new RequestParams();
            params.put("access_token", userManager.getUserAccessToken());
            params.put("extend", "png");
            params.put("attachmentTitle", "head");
            requestClient.getRequestClient().post("file/create", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response != null) {
                            // getString throws when "fileId" is missing, which skips pictureSelect
                            // and only prints the error.
                            fileId = response.getString("fileId");
                            pictureSelect();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error, JSONObject message) {

                    try {
                        if (message != null) {
                            showToast(message.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                }
            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
