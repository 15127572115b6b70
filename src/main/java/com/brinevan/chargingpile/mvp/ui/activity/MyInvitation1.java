/*
 * Shows the invitation screen and shares an invite link. initView builds the link, title, text and
 * thumbnail from the current user, and starts a request that fills two counters. Each platform
 * click handler stores its target in the static platform field and calls checkPermission. That
 * call, or the permission callback, reaches share(), which checks for the platform's client app by
 * package name. share() then sends the content through ShareUtils for WeChat, the Tencent SDK for
 * QQ, or OnekeyShare for Weibo and QZone. initView must run first, since every later step reads
 * the fields and static context it sets, and share results come back as toasts.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.util.ShareUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.User;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements UMShareListener and IUiListener, so it can act as a share listener
 * itself; the methods at the end of the class only show toasts.
 */
public class MyInvitation1 extends Base1 implements UMShareListener,IUiListener {

    /**上下文*/
    private static Context context;
    /**分享平台*/
    private static SHARE_MEDIA platform;
    /**申请权限返回码*/
    private static final int MY_PERMISSIONS_REQUEST_SHARE = 102;
    /**
     * The prefix of the invite link; initView appends the user's account to it, so an account
     * value A gives this prefix followed directly by A.
     */
    private static String wxLink = "https://weixin.chargeapp.example/sld/preLogin?from=wxMain&recommendPhone=";
    //邀请有礼控件
    private TextView recommendTv;
    // 已充值账户（账单成功笔数）
    private TextView accountEnd;
    // 待充值账户（账单待充值笔数）
    private TextView accountNot;
    private User user;
    //链接
    String webUrlShare;
    //标题
    String titleShare;
    //内容
    String contentShare;
    //分享qq
    private IUiListener mIUiListener;
    //缩略图
    Bitmap bitmap=null;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stored before any share call so checkPermission, isAppAvilible, the toasts and the
        // Tencent instance all get the application context rather than the activity.
        context = getApplicationContext();
        // The user supplies the account that is appended to the invite link.
        user = userManager.getUserInstance();
        setTitle(R.string.my_invacation);
        accountEnd = (TextView) findViewById(R.id.end_cz_account);
        accountNot = (TextView) findViewById(R.id.not_cz_account);
        recommendTv = (TextView) findViewById(R.id.recommend_skip);
        recommendTv.setClickable(true);
        recommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(RecommendActivity.class, false);
            }
        });
        // The two counter views are filled inside the response handler, not here, so they keep
        // their layout text until a reply arrives.
        getAccountData();
        // If getCustomerAccount returns null, Java string concatenation appends the literal text
        // "null" to the link.
        webUrlShare = wxLink + user.getCustomerAccount() ;
        titleShare = "绿源充";
        contentShare = "我们致力于用优秀的品牌运营和渠道运营能力为合作伙伴持续创造长期价值。如你认同我们的经营理念，愿与我们共同成长，欢迎垂询招商咨询热线:0000-0000000";
        // Decoded once here and used only as the WeChat thumbnail; the other platforms get a
        // network image URL instead.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    public void shareRulesClick(View v) {
        super.onClick(v);

    }

    public void inviteFriends(View view) {
        super.onClick(view);
        // Opens the generic share panel directly, with no permission check and no use of the
        // platform field.
        showShare();
    }


    /**
     * No platform is set, so OnekeyShare lets the user pick one from its own list; no callback is
     * set either, so success or failure shows no toast.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(titleShare);  //分享标题
        oks.setTitleUrl(webUrlShare);
        oks.setText(contentShare);   //分享文本
        //网络图片的url地址
        oks.setImageUrl("http://www.chargeapp.example/app/logo.jpg");
        oks.setUrl(webUrlShare);

        oks.setSite(titleShare);  //分享此信息的网站名称
        oks.setSiteUrl(webUrlShare);  //分享此信息的网站地址
        //启动分享
        oks.show(this);

    }


    /*分享至微信*/
    public void shareweixinClick(View v) {
        super.onClick(v);
        // Each handler only records the target; the share itself happens in checkPermission or,
        // after a permission prompt, in onRequestPermissionsResult.
        platform = SHARE_MEDIA.WEIXIN;
        checkPermission();
    }
    /*分享至朋友圈*/
    public void shareFriendClick(View v) {
        super.onClick(v);
        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        checkPermission();

    }
    /*分享至微博*/
    public void shareWeiboClick(View v) {
        super.onClick(v);
        platform = SHARE_MEDIA.SINA;
        checkPermission();

    }
    /*分享至QQ*/
    public void shareQQClick(View v) {
        super.onClick(v);
        platform = SHARE_MEDIA.QQ;
        checkPermission();

    }
    /*分享至QQ空间*/
    public void shareQZoneClick(View v) {
        super.onClick(v);
        platform = SHARE_MEDIA.QZONE;
        checkPermission();

    }
    /**权限检查*/
    private void checkPermission() {
        // Runtime permissions exist only from API 23 on; older versions grant them at install
        // time, so the else branch shares at once.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isPermissionAllow =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) ==
                            PackageManager.PERMISSION_GRANTED;

            // All six permissions must be granted to share at once; if any one is missing, the
            // whole list is requested again.
            if (isPermissionAllow) {
                share();
            } else {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.GET_ACCOUNTS
                };
                // The request is asynchronous: this method returns here, and sharing resumes in
                // onRequestPermissionsResult with the platform value already stored.
                ActivityCompat.requestPermissions(this, mPermissionList,
                        MY_PERMISSIONS_REQUEST_SHARE);
            }
        } else {
            share();
        }
    }
    /**权限申请回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SHARE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Shares to the platform recorded by the click handler that started the
                    // request.
                    share();

                } else {
                    Toast.makeText(context, "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                // Returns so this request code is not also passed to the superclass; any other
                // code falls through to the super call below.
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * 判断手机上是否安装应用
    */
    public static boolean isAppAvilible(String packageName)
    {
        // Scans every installed package for an exact name match; a null list or no match returns
        // false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    /*
    * 分享至各平台
    * */
    private void share (){
        // The platform field is set by a click handler before checkPermission can lead here.
        // WeChat and WeChat Moments need the same client and differ only in the flag passed on: 0
        // sends to a friend and 1 to Moments.
        switch (platform) {
            case WEIXIN:
                if (isAppAvilible("com.tencent.mm")) {
                    shareWxDetail(0);
                }else {
                    showToast("请先安装微信");
                }
                break;
            case WEIXIN_CIRCLE:
                if (isAppAvilible("com.tencent.mm")) {
                    shareWxDetail(1);
                }else {
                    showToast("请先安装微信");
                }
                break;
            case SINA:
                if (isAppAvilible("com.sina.weibo")) {
                    shareWbDetail();
                }else {
                    showToast("请先安装新浪微博客户端");
                }
                break;
            case QQ:
                // QQ and QZone accept either of two QQ client packages, so the check passes if
                // either one is installed.
                if (isAppAvilible("com.tencent.mobileqq") || isAppAvilible("com.tencent.qqlite")) {
                   shareToQQ();
                }else {
                    showToast("请先安装QQ客户端");
                }
                break;
            case QZONE:
                if (isAppAvilible("com.tencent.mobileqq") || isAppAvilible("com.tencent.qqlite")) {
                    shareToQZone();
                }else {
                    showToast("请先安装QQ客户端");
                }
                break;
        }
    }
    /**
     * 微信-微信好友分享
     */
    private void shareWxDetail(int flag) {
        //参数1：context对象
        //参数2：分享的方式，0-分享到好友    1-分享到朋友圈
        //参数3：微信开放平台申请的app_id
        //参数4：url地址
        //参数5：标题
        //参数6：内容
        //参数7：缩略图
        ShareUtils.shareWeb(this,flag,"YOUR_WECHAT_APP_ID",
                webUrlShare,
                titleShare,
                contentShare,bitmap);
    }

     /*
     * 新浪微博分享
     * */
    private void shareWbDetail () {
        // The platform name picks Weibo inside OnekeyShare, while the static platform field being
        // SINA makes showShare(String) add the image and append the link to the text.
        showShare(SinaWeibo.NAME);
    }

    /*
     * 分享到qq好友
     * */
    private void shareToQQ () {
        Bundle params = new Bundle();
        // A Tencent instance is created on each share from the app id and the application context.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE,titleShare);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,webUrlShare);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,contentShare);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,"http://www.chargeapp.example/app/logo.jpg");
        // The result is reported to mIUiListener, the same listener onActivityResult passes to the
        // Tencent SDK.
        mTencent.shareToQQ(this,params, mIUiListener);
    }

    /*
     * 分享到QQ空间
     * */
    private void shareToQZone () {
        // The QZONE value in the static platform field makes showShare(String) add the image, site
        // name and site URL.
        showShare(QZone.NAME);
    }



    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is offered to the Tencent SDK so a QQ share started from here can
        // deliver its outcome to the listener.
        Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);
        if(requestCode == Constants.REQUEST_API){
        // For API requests whose result code is one of the three share codes, the returned data is
        // also parsed by handleResultData.
        if(resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode== Constants.REQUEST_OLD_SHARE){
            Tencent.handleResultData(data,mIUiListener);
            }
        }
    }
    /**
     * The parameter hides the static field, so the switch below uses this.platform to reach the
     * enum, while the string picks the OnekeyShare target.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
// 标题
        oks.setTitle(titleShare);
// 标题的网络链接
        oks.setTitleUrl(webUrlShare);
// 分享文本
        oks.setText(contentShare);

        // Traced: for SINA the text becomes the message followed by the link with no separator,
        // and the image is set; QZONE adds the image and site fields; any other value leaves only
        // the title, title URL and text.
        switch (this.platform) {
            case SINA:
                oks.setImageUrl("http://www.chargeapp.example/app/logo.jpg");//网络图片
                oks.setText(contentShare + webUrlShare);
                break;
            case QZONE:
                oks.setImageUrl("http://www.chargeapp.example/app/logo.jpg");//网络图片
                oks.setSite(titleShare);
                oks.setSiteUrl(webUrlShare);
                break;
        }
        // Each callback posts its toast through runOnUiThread, so the toast works whichever thread
        // the SDK calls from.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable throwable) {
                //失败
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The error toast appends the throwable's toString, which gives its class
                        // name and message.
                        Toast.makeText(MyInvitation1.this,
                                "分享失败"+throwable.toString(),Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                runOnUiThread(new Runnable() {                                                                             // 运行在ui线程上
                    @Override
                    public void run() {
                        Toast.makeText(MyInvitation1.this,
                                "分享成功", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                //取消
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(MyInvitation1.this, "取消分享", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // 启动分享GUI
        oks.show(this);
    }




    private void getAccountData() {
        RequestParams params = new RequestParams();
        // The access token from userManager is the only parameter sent to cust/detail.
        params.put("access_token", userManager.getUserAccessToken());
        requestClient.getRequestClient().post("cust/detail", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response != null) {
                        // The whole response is mapped onto a new local User that hides the field
                        // of the same name, so the field is never updated by this reply.
                        User user = new Gson().fromJson(response.toString(), User.class);
                        if (user != null) {
                            // The empty-string prefix turns each count into text before it reaches
                            // setText.
                            accountEnd.setText(""+user.getCountCharge());
                            accountNot.setText(""+user.getCountUncharge());
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error is only printed, and the counters keep whatever they
                    // showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, JSONObject response) {
                if (response != null) {
                    try {
                        // Shows the server's message field; if the reply lacks it, getString
                        // throws a JSONException, which is printed and no toast appears.
                        showToast(response.getString("message"));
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Callbacks from the UMShareListener interface; each shows a fixed toast, and the error
        // toast also appends the platform and the throwable.
        showToast("分享成功");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享取消");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败："+share_media+throwable);
    }



    @Override
    public void onComplete(Object o) {
        // IUiListener callbacks for the Tencent SDK; the completion object is ignored, and a fixed
        // toast is shown in every case.
        showToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        showToast("分享失败");
    }

    @Override
    public void onCancel() {
        showToast("分享取消");
    }
}
