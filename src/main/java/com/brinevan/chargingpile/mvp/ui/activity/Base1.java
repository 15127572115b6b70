/*
 * Serves as the base for older screens. It inflates the layout a subclass names, binds views,
 * creates the per-screen helpers, wires the shared title bar and then calls hooks that are empty
 * here for subclasses to fill. Its skip overloads build an explicit Intent with extras and all end
 * in startSkip, which picks startActivity or startActivityForResult and may finish this screen.
 * The picture flow spans several calls: fileCreate obtains a fileId and opens the gallery,
 * cropPhoto and setPicToView handle the chosen image, and updateImgServer uploads it under that
 * fileId. The 103 and 105 results return through onActivityResult.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.manager.UserManager;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 旧页面的基类
 * <p>
 * onCreate runs, in this order: getContentViewID → setContentView → ButterKnife.bind → the shared
 * fields → setTitleBar → getIntentInfo → initView → setListener → setDatas → getDatas. Each layout
 * includes layout/title_bar; a screen without it overrides setTitleBar. No EventBus registration
 * here: the screens that need it register themselves.
 */
public abstract class Base1 extends AppCompatActivity implements View.OnClickListener {

    protected Activity CTX;
    protected UserManager userManager;
    protected SqliteDataProvider mSqliteDataProvider;
    protected RequestClient requestClient;
    protected ProgressDialog progressDialog;
    /**
     * 文件id, from file/create; updateImgServer uploads under it.
     */
    protected String fileId;
    /**
     * Folder (ending in "/") where setPicToView saves pictures.
     */
    protected String path;

    // 标题栏
    protected View leftLayout;
    protected View rightLayout;
    protected ImageView leftImg;
    protected ImageView leftImg2;
    protected TextView leftTv;
    protected TextView titleTv;
    protected ImageView rightImg;
    protected TextView rightTv;
    protected TextView rightNewsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the bound views up in
        // it and throws for a required view the layout lacks.
        setContentView(getContentViewID());
        ButterKnife.bind(this);
        CTX = this;
        // The provider is created first because UserManager is built on it.
        mSqliteDataProvider = new SqliteDataProvider(CTX);
        userManager = new UserManager(CTX, mSqliteDataProvider);
        requestClient = RequestClient.getRequestClient();
        progressDialog = new ProgressDialog(CTX);
        progressDialog.setMessage("加载中");
        // path ends with "/" so setPicToView can append a bare file name; fileName "car.png" is
        // saved as the cache folder followed by "/car.png".
        path = getCacheDir().getAbsolutePath() + "/";
        // Every shared field is set before the first hook runs, so overrides of setTitleBar,
        // getIntentInfo and the later hooks may use them.
        setTitleBar();
        getIntentInfo();
        initView(savedInstanceState);
        setListener();
        setDatas();
        getDatas();
    }

    protected abstract int getContentViewID();

    /**
     * Finds the title-bar views of layout/title_bar; the back area closes the screen.
     */
    protected void setTitleBar() {
        // findViewById returns null for an id the layout does not contain, so these fields stay
        // null where the bar lacks a part. Only leftLayout is checked here, so subclasses must
        // check the others before using them.
        leftLayout = findViewById(R.id.my_menu_left_layout);
        rightLayout = findViewById(R.id.my_menu_right_layout);
        leftImg = findViewById(R.id.my_menu_left_back_img);
        leftImg2 = findViewById(R.id.my_menu_left_img2);
        leftTv = findViewById(R.id.my_menu_left_tv);
        titleTv = findViewById(R.id.my_menu_title_tv);
        rightImg = findViewById(R.id.my_menu_right_img);
        rightTv = findViewById(R.id.my_menu_right_tv);
        rightNewsTv = findViewById(R.id.my_menu_right_news_tv);
        if (leftLayout != null) {
            leftLayout.setOnClickListener(this);
        }
    }

    protected void getIntentInfo() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    protected void setDatas() {
    }

    protected void getDatas() {
    }

    /**
     * setTitle(int) comes here too, so both forms show in the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleTv is null until setTitleBar has run, or in a layout without it; then only the
        // activity title is set.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick for its own views must call super, or the back area
        // stops closing the screen.
        if (v.getId() == R.id.my_menu_left_layout) {
            finish();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(CTX, msg, Toast.LENGTH_SHORT).show();
    }

    public void dissmissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Every skip overload builds an explicit Intent for cls, adds its extras and passes -1 to
     * startSkip unless it takes a requestCode. The overload is picked by the static type of value:
     * skip("id", 5, cls, false) takes the int form, stores an int extra, and the target reads it
     * with getIntExtra.
     */
    public void skip(Class<?> cls, boolean isFinish) {
        startSkip(new Intent(CTX, cls), isFinish, -1);
    }

    public void skip(String key, String value, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        startSkip(intent, isFinish, -1);
    }

    public void skip(String key, int value, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        startSkip(intent, isFinish, -1);
    }

    /**
     * clearTop: the target comes back to the top, closing the screens above it.
     */
    public void skip(String key, int value, Class<?> cls, boolean isFinish, boolean clearTop) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startSkip(intent, isFinish, -1);
    }

    public void skip(String key, int value, Class<?> cls, boolean isFinish, int requestCode) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        startSkip(intent, isFinish, requestCode);
    }

    public void skip(String key, int value, String key2, String value2, Class<?> cls, boolean isFinish, int requestCode) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        startSkip(intent, isFinish, requestCode);
    }

    /**
     * A String argument picks the String overload, the more specific type, so this form is reached
     * only for other Serializable values or a String typed as Serializable.
     */
    public void skip(String key, Serializable value, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        startSkip(intent, isFinish, -1);
    }

    public void skip(String key, String value, String key2, String value2, String key3, boolean value3,
                     String key4, boolean value4, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        startSkip(intent, isFinish, -1);
    }

    public void skip(Bundle bundle, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtras(bundle);
        startSkip(intent, isFinish, -1);
    }

    public void skip(Bundle bundle, Class<?> cls, boolean isFinish, int requestCode) {
        Intent intent = new Intent(CTX, cls);
        intent.putExtras(bundle);
        startSkip(intent, isFinish, requestCode);
    }

    /**
     * A requestCode below 0 starts without waiting for a result.
     */
    private void startSkip(Intent intent, boolean isFinish, int requestCode) {
        // Any negative code starts without waiting for a result; 0 or more waits for one, so
        // skip("id", 2, cls, false, 104) returns cls's result as request 104. finish is called
        // only after the start request has been made.
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        if (isFinish) {
            finish();
        }
    }

    /**
     * 生成文件id, then lets the user pick a picture from the gallery (result 103).
     */
    protected void fileCreate() {
        // fileId is cleared first, so if the request fails or the response lacks fileId, no id
        // from an earlier pick is reused.
        fileId = "";
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("extend", "png");
        params.put("attachmentTitle", "car");
        // The gallery opens only once the server has returned a fileId; on failure the server's
        // message is shown when the body has one.
        RequestClient.getRequestClient().post("file/create", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // getString throws when fileId is absent, which skips the gallery and
                        // leaves fileId cleared.
                        fileId = response.getString("fileId");
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 103);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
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
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    /**
     * 裁剪图片: a square crop whose bitmap comes back in the "data" extra of result 105.
     */
    protected void cropPhoto(Uri uri) {
        // Crops to a 1:1 ratio at 150 by 150 pixels; return-data true asks for the small bitmap in
        // the returned Intent rather than a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 105);
    }

    /**
     * 保存图片 as PNG to path + fileName.
     */
    protected void setPicToView(Bitmap bitmap, String fileName) {
        // try-with-resources closes the stream on success and on failure, and PNG is lossless, so
        // the quality of 100 has no effect. A failure is only printed, so the caller cannot tell
        // whether the file was written.
        try (FileOutputStream out = new FileOutputStream(path + fileName)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片: POST file/upload (multipart) with the picture at imgPath (a file path or a
     * content:// uri) under fileId. type tells what the picture is for (1 头像, 2 and 3 车辆图片); the
     * server already knows that from file/create, so it is not sent.
     */
    public void updateImgServer(String imgPath, int type) {
        // This needs fileId from a successful fileCreate, because the upload is filed under it and
        // the part is named fileId plus ".png".
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("fileId", fileId);
        params.put("isFromMini", "yes");
        try {
            InputStream in;
            if (imgPath.startsWith("content://")) {
                in = getContentResolver().openInputStream(Uri.parse(imgPath));
            } else {
                in = new FileInputStream(new File(imgPath));
            }
            params.put("file", in, fileId + ".png", "image/png", true);
        } catch (Exception e) {
            // If the picture cannot be opened, the toast is shown and no request is sent.
            e.printStackTrace();
            showToast("图片读取失败");
            return;
        }
        RequestClient.getRequestClient().post("file/upload", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Success only logs the type; nothing is shown to the user or returned to the
                // caller.
                Timber.i("图片上传成功 %s", type);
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
            }

            @Override
            public void onFinish() {
            }
        }));
    }
}
