/*
 * Shows a home-screen announcement popup built from a HomePop record, either as rendered HTML with
 * an optional action button or as a horizontally paged list of images. The constructor binds the
 * views, then setView picks the mode from the popup type and fills it. Taps on an image or the
 * button open a web page or an in-app activity and then close the popup. Every close path goes
 * through the overridden dismiss, which first calls read() so the listener can be told that the
 * popup was seen.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.ui.activity.WebViewActivity;
import com.brinevan.chargingpile.mvp.ui.adapter.HomePopAdapter;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

public class HomePopupwindow extends BasePopupWindow {

    @BindView(R.id.recyclerview_homepopup)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_content)
    TextView mHtmlText;
    @BindView(R.id.iv_close)
    ImageView mClose;
    @BindView(R.id.tv_layout)
    LinearLayout mLayout;
    @BindView(R.id.tv_webview)
    WebView mWebView;
    @BindView(R.id.tv_btn)
    RoundButton mBtn;

    /**
     * Kept for building intents and the layout manager, and assigned after binding but before
     * setView, which needs it.
     */
    Context context;
    /**
     * Source of all content and jump rules. It is read again on each click and on dismiss, so it
     * has to stay non-null for the popup's lifetime.
     */
    HomePop popInfo;
    HomePopAdapter adapter;
    /**
     * Optional receiver of the read report. It is set through setListener after construction, so
     * it is still null during the constructor.
     */
    HomwPopListener listener;

    public HomePopupwindow(Context context, HomePop popInfo) {
        super(context);
        // Binding has to happen before any view field is used. The next lines touch mHtmlText, and
        // setView changes the visibility of the bound views.
        ButterKnife.bind(this, getContentView());
        this.context = context;
        this.popInfo = popInfo;
        // Turns off back-key dismissal, so the popup closes only through the close icon, a
        // successful jump or dismiss() called from code.
        setBackPressEnable(false);
        mHtmlText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs last because it needs context and popInfo to be set.
        setView();
    }


    //布局id
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popupwindow_home_dialog);
    }

    private void setView() {
        // Type "0" shows the WebView layout, "1" shows the image list, and any other value closes
        // the popup at once.
        switch (popInfo.getPopupType()) {
            case "0":
                mLayout.setVisibility(View.VISIBLE);
                mHtmlText.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                textShow();
                break;
            case "1":
                mLayout.setVisibility(View.GONE);
                mHtmlText.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                imageShow();
                break;
            default:
                dismiss();
                break;
        }
    }

    /***
     * 1.用的是文字弹窗时
     * 2.判断按钮内容，有则显示 无则隐藏
     *
     * */
    private void textShow() {
        String html = popInfo.getPopupText();
        // Wraps the server text in a full page. word-wrap breaks long words, and the img rule
        // scales every image to the popup's width.
        String bodyStyle = "<html><header> <style>body{word-wrap:break-word;}</style> </header> <body>";
        String header = "<style> img{ width:100%; height:auto;} </style>";
        String footer = "</body></html>";
        html = bodyStyle + header + html + footer;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(false); //禁用js
        settings.setSupportZoom(false);  //设置缩放
        settings.setBuiltInZoomControls(false);  //设置内置的缩放控件
        settings.setDisplayZoomControls(false);
        // A null base URL means relative links in the text have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The button appears only when the URL flag is "1" and a non-empty popup URL exists. With
        // flag "1" and an empty URL, it stays hidden.
        if ("1".equals(popInfo.getUrlFlag()) &&
                popInfo.getPopupUrl() != null && popInfo.getPopupUrl().length() > 0) {
            mBtn.setVisibility(View.VISIBLE);
        } else {
            mBtn.setVisibility(View.GONE);
        }

    }

    /***
     * 展示图片列表
     * */
    private void imageShow() {
        PagerSnapHelper mSnapHelper = new PagerSnapHelper();
        // Makes each swipe stop on exactly one image, so the list pages like a banner.
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayout.HORIZONTAL));
        mRecyclerView.setLayoutManager(layoutManager);
        // The image, URL and page fields are parallel comma-separated lists. The tapped position
        // indexes all three, so the third image opens the third URL or page.
        List<String> url = getBannerList(popInfo.getPopupImage());
        List<String> webUrl = null;
        if (popInfo.getPopupUrl() != null && popInfo.getPopupUrl().length() > 0) {
            webUrl = getBannerList(popInfo.getPopupUrl());
        }
        List<String> page = null;
        if (!StringUtil.isEmpty(popInfo.getJumpAndroid())) {
            page = getBannerList(popInfo.getJumpAndroid());
        }
        adapter = new HomePopAdapter(url);
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter);
        // Effectively-final copies so the anonymous click listener below can capture them.
        List<String> finalWebUrl = webUrl;
        List<String> finalPage = page;
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                if (StringUtil.isEmpty(popInfo.getJumpType()))
                    return;
                switch (popInfo.getJumpType()) {
                    case "1":
                        if (finalWebUrl != null) {
                            Timber.i("首页弹窗点击%s", position);
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("webview_type", 0);
                            intent.putExtra("webview_title", R.string.my_share_rules3);
                            // If the URL list has fewer entries than the image list, get throws
                            // IndexOutOfBoundsException for the extra images.
                            intent.putExtra("webview_url", finalWebUrl.get(position));
                            Preconditions.checkNotNull(intent);
                            ArmsUtils.startActivity(intent);
                            dismiss();
                        }
                        break;
                    case "2":
                        if (finalPage != null) {
                            Class clazz = null;
                            try {
                                // Here jumpAndroid holds simple names, and each one is prefixed
                                // with the activity package. For example, "MainActivity" resolves
                                // to com.brinevan.chargingpile.mvp.ui.activity.MainActivity.
                                String path = "com.brinevan.chargingpile.mvp.ui.activity." + finalPage.get(position);
                                clazz = Class.forName(path);
                                Intent iass = new Intent(context, clazz);
                                Preconditions.checkNotNull(iass);
                                ArmsUtils.startActivity(iass);
                                dismiss();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * 根据获得到的字符串逗号分隔数据
     */
    private List<String> getBannerList(String images) {
        List<String> mList = new ArrayList<>();
        String[] urls = images.split(",");
        for (int i = 0; i < urls.length; i++) {
            String s = urls[i];
            mList.add(s);
        }
        return mList;
    }

    /***
     * 用户点击关闭预读
     * */
    private void read() {
        // 构造时可能尚未设置监听
        if (listener == null) {
            return;
        }
        // Read types "0" and "1" both report the popup id. "2" and unknown values report nothing.
        switch (popInfo.getReadType()) {
            case "0":
                listener.readPop(popInfo.getId());
                break;
            case "1":
                listener.readPop(popInfo.getId());
                break;
            case "2":
                break;
            default:
                break;
        }
    }

    /**
     * 关闭
     * */
    @OnClick(R.id.iv_close)
    void exit() {
        dismiss();
    }

    @OnClick(R.id.tv_btn)
    void btnClick() {
        Intent intent = null;
        if (StringUtil.isEmpty(popInfo.getJumpType()))
            return;
        // Unlike the image path, the whole popup URL is used here without splitting, and
        // jumpAndroid is passed to Class.forName exactly as stored.
        switch (popInfo.getJumpType()) {
            case "1":
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webview_type", 0);
                intent.putExtra("webview_title", R.string.my_share_rules3);
                intent.putExtra("webview_url", popInfo.getPopupUrl());
                break;
            case "2":
                 {
                try {
                    Class clazz = Class.forName(popInfo.getJumpAndroid());
                    intent = new Intent(context, clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
            break;
        }
        // Covers unknown jump types and class-lookup failures: nothing starts and the popup stays
        // open.
        if (intent == null)
            return;
        ArmsUtils.startActivity(intent);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Reporting before super.dismiss means every close path triggers the read report,
        // including the immediate dismiss for an unknown popup type.
        read();
        super.dismiss();
    }

    /**
     * Returns this so the call can be chained after the constructor, before the popup is shown.
     */
    public HomePopupwindow setListener(HomwPopListener listener) {
        this.listener = listener;
        return this;
    }

    public interface HomwPopListener {
        void readPop(String id);
    }

}
