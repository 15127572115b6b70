/*
 * Home page that lists the user's recent charging orders under an advertising banner and checks
 * for app updates. onActivityCreated wires up the views, the adapter and the swipe-refresh
 * control. It then starts the order load, the banner load and the popup request, and runs the
 * update check once per instance. Pull-to-refresh, onResume and an EventBus string event reload
 * the orders through initData, which refills the shared saleBillList that the adapter displays. A
 * newer version is shown in the UpdateDialog builder, whose confirm button calls back into
 * sureClick to download the file while progress dialogs are shown.
 */
package com.brinevan.chargingpile.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.AppUpdateUtils;
import com.brinevan.chargingpile.app.util.CProgressDialogUtils;
import com.brinevan.chargingpile.app.util.DownloadService;
import com.brinevan.chargingpile.app.util.HProgressDialogUtils;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.brinevan.chargingpile.app.util.UpdateAppHttpUtil;
import com.brinevan.chargingpile.app.util.UpdateAppManager;
import com.brinevan.chargingpile.app.util.UpdateCallback;
import com.brinevan.chargingpile.mvp.model.entity.HomePop;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeCompleteActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeingActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargingCancel1;
import com.brinevan.chargingpile.mvp.ui.activity.Emergency;
import com.brinevan.chargingpile.mvp.ui.activity.Trajectory1;
import com.brinevan.chargingpile.mvp.ui.activity.WebViewActivity;
import com.brinevan.chargingpile.mvp.ui.adapter.FragmentAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.UpdateDialog;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.brinevan.chargingpile.view.GlideImageLoader;
import com.brinevan.chargingpile.view.HomePopupwindow;
import com.brinevan.chargingpile.view.SwipeRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.loopj.android.http.RequestParams;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.SaleBill;
import com.me.libs.model.User;
import com.vector.update_app.UpdateAppBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FragmentAdapter.LayoutItemClick, OnBannerListener, UpdateDialog.Builder.UpdateDialogListener {

    private ListView listView;
    public SqliteDataProvider mSqliteDataProvider;
    private FragmentAdapter adapter;
    private User user;
    /**
     * Built once when the class loads; each banner image URL appends a file id and the access
     * token to it.
     */
    private static String IMAGE_BASE_URL = UrlConstant.getServiceUrl() + "file/download?fileId=";
    private List<SaleBill> saleBillList;
    private List adList;
    private Banner banner;
    private MainFragmentClick  fragmentClick;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Holds all URLs from the last banner response; OnBannerClick looks them up by banner
     * position.
     */
    private String[] mAdUrls;
    /**
     * Created once in onActivityCreated and reused by showDiyDialog and by the download callbacks
     * that dismiss it.
     */
    UpdateDialog.Builder updateDialog;
    public RequestClient requestClient;
    /**
     * Limits the update check to at most one run per fragment instance, even if onActivityCreated
     * runs again.
     */
    private Boolean flag = true;
    /**
     * Cleared once a popup response parses, so later onActivityCreated calls on this instance skip
     * the popup request.
     */
    private Boolean popFlag = true;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; this pairing stops the bus from
        // delivering events to a destroyed fragment or holding on to it.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestClient = RequestClient.getRequestClient();
        mSqliteDataProvider = new SqliteDataProvider(getActivity());
        user = mSqliteDataProvider.getUser();
        // A blank User keeps later user.getAccessToken() and getCustomerAccount() calls from
        // failing when nothing is stored; those requests then carry whatever the blank User holds.
        if(user == null){
            user = new User();
        }
        // The refresh control and the list come from the activity's view tree, not from this
        // fragment's inflated view.
        mSwipeRefreshView = getActivity().findViewById(R.id.srl);
        updateDialog = new UpdateDialog.Builder(getActivity());
        updateDialog.setListener(this);
        listView = getActivity().findViewById(R.id.list);
        saleBillList = new ArrayList<>();
        adList = new ArrayList();
        // The adapter receives this same list instance, and initData changes that instance in
        // place instead of replacing it.
        adapter = new FragmentAdapter(getActivity(),saleBillList);
        adapter.setItemClick(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewHead = inflater.inflate(R.layout.banner_header, null);
        banner = viewHead.findViewById(R.id.banner);
        // The banner height is a quarter of the screen height; for example, a 1920-pixel screen
        // gives 480 pixels.
        banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ArmsUtils.getScreenHeidth(getContext()) / 4));
        // Five seconds pass between banner slides.
        banner.setDelayTime(5000);
        listView.addHeaderView(banner);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 are ignored, and position 0 is the banner header added above.
                // The offset of 3 maps list position 3 to saleBillList index 0; for example,
                // position 5 opens the order at index 2.
                if(position != 0 && position != 1 && position != 2){
                    if(saleBillList!=null && saleBillList.size()>0){
                        int pos = position - 3;
                        // The order state arrives as a string, and parseInt throws on a value that
                        // is not a number.
                        int orderState = Integer.parseInt(saleBillList.get(pos).getOrderState());
                        // States 0, 5 and 6 open the cancel detail, 1 opens the trajectory, 2
                        // opens a charging screen, and 3 and 4 open the completion screen; any
                        // other state does nothing.
                        if(orderState == 0 || orderState == 5 || orderState == 6){
                            Intent intent = new Intent(getActivity(),ChargingCancel1.class);
                            intent.putExtra("charging_detail",saleBillList.get(pos));
                            intent.putExtra("charging_order_state",""+orderState);
                            startActivity(intent);
                        }else if(orderState == 1){
                            Intent intent = new Intent(getActivity(),Trajectory1.class);
                            intent.putExtra("charging_detail",saleBillList.get(pos));
                            startActivity(intent);
                        }else if(orderState == 2){
                            // In state 2, demand type 6 goes to the Emergency screen together with
                            // the pile code saved under qr_code_number; any other demand type uses
                            // the normal charging screen.
                            if("6".equals(saleBillList.get(pos).getDemandType())){
                                Intent intent = new Intent(getActivity(),Emergency.class);
                                intent.putExtra("charging_detail_charge_order_no",saleBillList.get(pos).getChargeOrderNo());
                                intent.putExtra("pile_code_number", PreferencesUtils.getString(getActivity(),"qr_code_number"));
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(),ChargeingActivity.class);
                                intent.putExtra("charging_detail_charge_order_no",saleBillList.get(pos).getChargeOrderNo());
                                intent.putExtra("demand_type",saleBillList.get(pos).getDemandType());
                                startActivity(intent);
                            }
                        }else if(orderState == 3 || orderState == 4){
                            Intent intent = new Intent(getActivity(),ChargeCompleteActivity.class);
                            intent.putExtra("charging_detail_charge_order_no",saleBillList.get(pos).getChargeOrderNo());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.text_orange_color);
        mSwipeRefreshView.setItemCount(10);
        mSwipeRefreshView.measure(0, 0);
        //setup our refresh listener & trigger the initial load
        mSwipeRefreshView.setRefreshing(true);
        // The spinner was turned on by hand just above; the initial initData call stops it from
        // its callbacks.
        mSwipeRefreshView.setOnRefreshListener(this);
        initData();
        getADSData();
        // Only requested while no popup has parsed yet for this instance.
        if (popFlag){
            getPopInfo();
        }
        if(flag){
            update();
            flag = false;
        }
        // Logs the device identifier stored under sp_devices_id.
        Timber.e("设备唯一标识%s",DataHelper.getStringSF(getActivity(),"sp_devices_id"));
    }

    /**
     * 获取ADS数据
     */
    private void getADSData(){
        String url = "banner/query";
        RequestParams params = new RequestParams();
        params.put("access_token", user.getAccessToken());
        params.put("AppType",1);
        LoadCacheResponseHandler responseHandler = new LoadCacheResponseHandler(getActivity(), new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if(data!=null){
                    try {
                        String ids = data.getString("ids");
                        String urls = data.getString("urls");
                        String[] split = ids.split(",");
                        String[] splitUrls = urls.split(",");
                        // Keeps every URL, even when there are more URLs than ids.
                        mAdUrls = splitUrls;
                        int size = 0;
                        // size is the smaller of the two lengths, so each image has both an id and
                        // a URL; for example, 3 ids and 2 URLs give 2 images.
                        if(split.length == splitUrls.length){
                            size = split.length;
                        }else if(split.length < splitUrls.length){
                            size = split.length;
                        }else{
                            size = splitUrls.length;
                        }
                        for (int i = 0; i < size; i++) {
                            // Each image URL is the download endpoint followed by the id and the
                            // access token.
                            adList.add(IMAGE_BASE_URL + split[i]+"&access_token="+user.getAccessToken());
                        }
                        // The images are appended to adList, which is created only once, and the
                        // banner starts with this fragment as its click listener.
                        banner.setImages(adList)
                                .setImageLoader(new GlideImageLoader())
                                .setOnBannerListener(FragmentPage.this)
                                .start();
                    } catch (Exception e) {
                        // A missing ids or urls key ends up here, and the banner is then not
                        // started.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String message, JSONObject data) {
                if(data != null){
                    try {
                        // A message is shown only when the response body has a message key;
                        // otherwise the JSONException is caught and the failure stays silent.
                        showToast(data.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() { }
        });

        RequestClient.getRequestClient().post(url,params,true,responseHandler);
    }

    /**
     * 获取弹窗信息
     */
    private void getPopInfo(){
        String url = "user/get-popup";
        // The city code comes from the stored location and falls back to the default given here.
        String city = PreferencesUtils.getString(getContext(), "location_city","");
        RequestParams params = new RequestParams();
        params.put("access_token", user.getAccessToken());
        params.put("cityCode",city);
        params.put("popupScope","0");
        LoadCacheResponseHandler responseHandler = new LoadCacheResponseHandler(getActivity(), new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if(data != null){
                    try {
                        // Gson maps the whole response object to HomePop, and popFlag is cleared
                        // only after that parse succeeds.
                        HomePop homePop = new Gson().fromJson(data.toString(), HomePop.class);
                        if (homePop != null){
                            popFlag = false;
                            pop(homePop);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message, JSONObject data) {
                if(data != null){
                    try {
                        showToast(data.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() { }
        });

        // Uses GET, unlike the other requests on this page, which use POST.
        RequestClient.getRequestClient().get(url, params, false, responseHandler);
    }

    /**
     * 弹窗弹出
     */
    private void pop(HomePop popModel){
        final HomePopupwindow popupWindow = new HomePopupwindow(getActivity(),popModel);
        // When the user reads the popup, its id is reported back to the server through readPopup.
        popupWindow.setListener(new HomePopupwindow.HomwPopListener() {
            @Override
            public void readPop(String id) {
                readPopup(id);
            }
        });
        popupWindow.showPopupWindow();
    }

    /**
     * 读取弹窗
     */
    private void readPopup(String id){
        String url = "user/read-popup";
        RequestParams params = new RequestParams();
        params.put("access_token", user.getAccessToken());
        params.put("popupId",id);
        LoadCacheResponseHandler responseHandler = new LoadCacheResponseHandler(getActivity(), new LoadDatahandler() {
            // A successful read needs no handling; only failures show a message.
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(String message, JSONObject data) {
                if(data != null){
                    try {
                        showToast(data.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() { }
        });

        RequestClient.getRequestClient().post(url, params, false, responseHandler);
    }
    /**
     * Pull-to-refresh reloads only the order list, not the banner or the popup.
     */
    @Override
    public void onRefresh() {
        initData();
    }
    private void initData(){

        // Loading needs a user and a token stored under accessToken; without either, the method
        // returns before any request is made.
        if(user != null){
            String access_token = PreferencesUtils.getString(getActivity(),"accessToken");
            if(StringUtil.isEmpty(access_token)){
                return;
            }
        }else{
            return;
        }
        RequestParams params = new RequestParams();
        // The token sent here is the stored preference, not the user.getAccessToken() that the
        // other requests use.
        params.put("access_token",PreferencesUtils.getString(getActivity(),"accessToken"));
        params.put("customerAccount",user.getCustomerAccount());
        params.put("appType",1);
        // Only the first page of five orders is requested, so a user with twelve orders sees five
        // of them.
        params.put("pageNo",1);
        params.put("pageSize",5);
        LoadCacheResponseHandler responseHandler = new LoadCacheResponseHandler(getActivity(), new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if(data!=null){
                    try {
                        String datas = data.getString("results");
                        if(datas != null){
                            // results holds JSON array text that Gson turns into a list of
                            // SaleBill objects.
                            List<SaleBill> saleBills = new Gson().fromJson(datas.toString(), new TypeToken<List<SaleBill>>() {
                            }.getType());
                            if(saleBills != null){
                                // Clearing and refilling, rather than assigning a new list, keeps
                                // the list the adapter was given in step with what it displays.
                                saleBillList.clear();
                                saleBillList.addAll(saleBills);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Success, failure and finish each stop the spinner; the isRefreshing guard makes
                // repeated calls do nothing.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                    mSwipeRefreshView.setLoading(false);
                }
            }

            @Override
            public void onFailure(String message, JSONObject data) {
                if(data!=null){
                    try {
                        showToast(data.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                    mSwipeRefreshView.setLoading(false);
                }
            }
            @Override
            public void onFinish() {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                    mSwipeRefreshView.setLoading(false);
                }
            }

        });

        RequestClient.getRequestClient().post("order/order-list",params,false,responseHandler);

    }

    public void showToast(String code){
        // Shows a long toast with the given text on the host activity.
        Toast.makeText(getActivity(), code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(int position) {
        // Casts the host again on every click, so the host activity must implement
        // MainFragmentClick.
        fragmentClick = (MainFragmentClick) getActivity();
        fragmentClick.onFragmentItemClick(position);
    }

    /**
     * app更新
     */
    private void update(){
        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("appVersion", AppUpdateUtils.getVersionName(getActivity()));
        // Builds the update manager with the version check URL, a GET request and the dialog's
        // picture and theme color, then runs the check.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(getActivity())
                //更新地址
                .setUpdateUrl(UrlConstant.getServiceUrl() + "mobile/version/update")
                .setHttpManager(new UpdateAppHttpUtil())
                .setPost(false)
                .setParams(params)
                .setTopPic(R.mipmap.lib_update_app_update_icon)
                .setThemeColor(0xff034ea0)
                .build()
                .checkNewApp(new UpdateCallback() {

                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The fields are set in order, so a missing key throws at that field
                            // and the returned bean keeps only the fields set before it. Each
                            // two-character backslash-n sequence in update_log becomes a real line
                            // break.
                            updateAppBean
                                    .setUpdate(jsonObject.getString("update"))
                                    .setNewVersion(jsonObject.getString("new_version"))
                                    .setApkFileUrl(jsonObject.getString("apk_file_url"))
                                    .setTargetSize(jsonObject.getString("target_size"))
                                    .setUpdateLog(jsonObject.getString("update_log").replace("\\n","\n"))
                                    .setConstraint(jsonObject.getBoolean("constraint"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    // A newer version opens this page's own dialog instead of a built-in one.
                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        //自定义弹窗
                        showDiyDialog(updateApp,updateAppManager);
                    }

                    // A circular progress dialog covers the check from onBefore until onAfter.
                    @Override
                    public void onBefore() {
                        CProgressDialogUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(getActivity());
                    }

                    // Nothing is shown when no newer version is reported.
                    @Override
                    public void noNewApp(String error) {

                    }
                });
    }

    public void showDiyDialog(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        String target_size = updateApp.getTargetSize();
        String updateLog = updateApp.getUpdateLog();
        // The message is an optional size line, then a blank line, then the log; with both empty,
        // the text is empty but still passed to setUpdateLog, so the log view stays visible.
        String msg = "";
        if (!TextUtils.isEmpty(target_size)) {
            msg = "新版本大小：" + target_size + "\n\n";
        }

        if (!TextUtils.isEmpty(updateLog)) {
            msg += updateLog;
        }
        // The later setCancelable(false) overrides what setForceUpdate set, so back presses and
        // outside touches never close the dialog; when the update is not forced, the close button
        // is the only way to close it.
        updateDialog.setForceUpdate(updateApp.isConstraint())
                .setVersionName(updateApp.getNewVersion())
                .setUpdateLog(msg).setDo(updateAppManager).setCancelable(false).show();
    }

    @Override
    public void sureClick(UpdateAppManager manager) {
        // Runs when the dialog's update button is tapped; the manager is the one that
        // showDiyDialog handed over through setDo.
        manager.download(new DownloadService.DownloadCallback() {
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", true);
            }

            public void onProgress(float progress, long totalSize) {
                // Multiplying progress by the total size and dividing by 1024 twice gives
                // megabytes downloaded when progress is a 0 to 1 fraction; for example, 0.5 of
                // 20,971,520 bytes gives 10.
                int per = Math.round(totalSize * progress / 1024 / 1024);
                HProgressDialogUtils.setProgress(per);
            }

            public void setMax(long total) {
                HProgressDialogUtils.setMax(total);
            }

            // On completion and on error, both the progress dialog and the update dialog close.
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                updateDialog.dismiss();
                return true;
            }

            public void onError(String msg) {
                ArmsUtils.makeText(getActivity(), msg);
                HProgressDialogUtils.cancel();
                updateDialog.dismiss();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement MainFragmentClick.
        fragmentClick = (MainFragmentClick) context;
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        intent.putExtra("webview_type",0);
        intent.putExtra("webview_title", R.string.my_share_rules3);
        // Banner image i was built from the i-th id, and this click picks the i-th URL.
        String url = mAdUrls[position];
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored jg_content_type of 4 skips one reload; the key is removed on every resume, so
        // the next resume reloads.
        String jgContentType = DataHelper.getStringSF(getContext(), "jg_content_type");
        if(!"4".equals(jgContentType)) initData();
        DataHelper.removeSF(getContext(),"jg_content_type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 数据订阅，改变订单状态
     */
    @Subscribe
    public void onEventMainThread(String updateView) {
        Timber.e("onEventMainThread updateView = %s",updateView);

       try{
           // Only the update_order_list message reloads the orders; other String events are logged
           // and ignored.
           if(!TextUtils.isEmpty(updateView) && "update_order_list".equals(updateView)){
               initData();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Callback the host activity implements to receive the adapter item positions passed on by
     * onItemClick.
     */
    public interface MainFragmentClick {
        void onFragmentItemClick(int position);
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
