/*
 * Lists the signed-in customer's personal cars and, for users whose flag is "1", group cars as
 * well, loading both from "cust/car-list" every time the screen starts. A row tap goes through
 * deleteListener to backOperation, which either returns the chosen car to the caller (carType 1)
 * or opens its details (carType 2). Deleting is a two-step flow: delClick stores deletePosition
 * and delCarType, the confirm dialog calls click(), and that posts to the personal or group delete
 * endpoint and removes the row locally on success. The add button and the details screen both
 * start AddCarMessageActivity with CAR_RESULT_CODE, and a successful result clears both lists and
 * reloads them.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.base.BaseDialog;
import com.brinevan.chargingpile.mvp.ui.adapter.CarAdapter;
import com.brinevan.chargingpile.mvp.ui.dialog.MenuDialog;
import com.brinevan.chargingpile.view.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Car;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 车辆信息列表页面
 ***/
public class CarMessage1 extends Base1 implements CommonDialog.CommonListener {
    /**
     * Request code shared by the add and details launches, so onActivityResult treats a result
     * from either screen the same way.
     */
    private static final int CAR_RESULT_CODE = 0x000066;
    /**
     * Mode read from the "car_type" extra: 1 returns the tapped car to the caller, 2 opens its
     * details and allows deletion, and any other value (including the default 0) makes taps do
     * nothing.
     */
    private int carType = 0;
    private ListView listView, listGroupView;
    /**
     * Labels for the add menu, cleared and refilled on each click so repeated clicks do not stack
     * entries.
     */
    List<String> data = new ArrayList<>();
    private CarAdapter carAdapter;
    private CarAdapter groupCarAdapter;
    private List<Car> carList = new ArrayList<>();
    private List<Car> gropCarList = new ArrayList<>();
    private int lasterPosition = -1;
    private TextView userTv, groupTv;
    private LinearLayout userCar, groupCar;
    CommonDialog commonDialog;
    /**
     * Row index and list type ("0" personal, "1" group) saved by delClick and read later by
     * click() and the delete callbacks, because the confirm dialog sits between them.
     */
    private int deletePosition = 0;
    //删除车辆服务类型标识符
    private String delCarType;
    User user;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_address;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        carType = getIntent().getIntExtra("car_type", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        listView = (ListView) findViewById(R.id.list_car_user);
        listGroupView = (ListView) findViewById(R.id.list_car_group);
        userTv = (TextView) findViewById(R.id.car_message_user);
        groupTv = (TextView) findViewById(R.id.car_message_group);
        userCar = (LinearLayout) findViewById(R.id.car_user);
        groupCar = (LinearLayout) findViewById(R.id.car_group);

        // The group section and its label are shown only when the stored user's flag is exactly
        // "1"; any other value, including null, hides them.
        user = mSqliteDataProvider.getUser();
        //是否显示用于车辆信息
        if ("1".equals(user.getFlagUser())) {
            userTv.setVisibility(View.VISIBLE);
            groupCar.setVisibility(View.VISIBLE);
        } else {
            userTv.setVisibility(View.GONE);
            groupCar.setVisibility(View.GONE);
        }

        // Both adapters share deleteListener; the type string they pass back tells it which
        // backing list the row index belongs to.
        carAdapter = new CarAdapter(CTX, carList, carType, deleteListener, userManager.getUserAccessToken());
        groupCarAdapter = new CarAdapter(CTX, gropCarList, carType, deleteListener, userManager.getUserAccessToken());
        listView.setAdapter(carAdapter);
        listGroupView.setAdapter(groupCarAdapter);

        setTitle(R.string.my_person_cars);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.add_icon);
        // Users with flag "1" first pick personal or group from a menu, and the chosen index (0 or
        // 1) is sent as "group_car_type"; other users go straight to the add screen without that
        // extra.
        rightLayout.setOnClickListener((v -> {
            if ("1".equals(user.getFlagUser())) {
                data.clear();
                data.add("个人车辆");
                data.add("集团车辆");
                new MenuDialog.Builder(this)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String data) {

                                intent(true,position);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            } else {
                intent(false,0);
            }
        }));

        leftLayout.setOnClickListener((v -> CTX.finish()));

        commonDialog = new CommonDialog(CTX, R.style.address_dialog);
        commonDialog.setListener(this);
    }

    /**
     * Starts the add screen in edit mode 2 and passes on the current carType, so the value can
     * come back in the result and be applied in onActivityResult.
     */
    final void intent(boolean groupUser,int groupCarType){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("car_edit_type", 2);
        bundle.putInt("car_type", carType);
        if (groupUser){
            bundle.putInt("group_car_type",groupCarType);
        }
        intent.setClass(this, AddCarMessageActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, CAR_RESULT_CODE);
    }


    /**
     * 重新计算listview高度
     *
     * @param listView
     */
    public void setListviewHeight(ListView listView) {
        CarAdapter listAdapter = (CarAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int heigthCount = listAdapter.getCount() <= 2 ? listAdapter.getCount() : 2;
        for (int i = 0; i < heigthCount; i++) {
            // A new row view is built for each measurement, and measure(0, 0) passes an
            // unspecified size so each row reports its natural height.
            View listitemView = listAdapter.getView(i, null, listView);
            //计算子项view的宽高
            listitemView.measure(0, 0);
            //累加子项view的高度
            totalHeight += listitemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() *
                (listAdapter.getCount() - 1);

        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);

        listView.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reload runs on every start, including each return from a child screen, so the lists
        // show server state without extra calls.
        initCarInfo();
    }

    /**
     * Sends the stored user's token to "cust/car-list". "carInfo" and "groupCarInfo" are applied
     * separately, so a missing key leaves that list as it was. A parse error is only logged, and
     * it can leave the personal list updated while the group list is not. Both lists are cleared
     * and refilled in place rather than replaced with new list objects.
     */
    private void initCarInfo() {
        RequestParams params = new RequestParams();
        if (user != null) {
            params.put("access_token", user.getAccessToken());
            RequestClient.getRequestClient().post("cust/car-list", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            if (response.has("carInfo")) {
                                List<Car> userCarInfo = new Gson().fromJson(response.getString("carInfo"), new TypeToken<List<Car>>() {
                                }.getType());
                                carList.clear();
                                carList.addAll(userCarInfo);
                                carAdapter.notifyDataSetChanged();
                            }
                            if (response.has("groupCarInfo")) {
                                List<Car> groupCarInfo = new Gson().fromJson(response.getString("groupCarInfo"), new TypeToken<List<Car>>() {
                                }.getType());
                                gropCarList.clear();
                                gropCarList.addAll(groupCarInfo);
                                groupCarAdapter.notifyDataSetChanged();
                                // The height fix runs only for the personal list and only when the
                                // response carries group data.
                                setListviewHeight(listView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String string, JSONObject object) {
                    if (object != null) {
                        try {
                            showToast(object.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            // Without a stored user no request is made; only this message is shown.
            showToast("客户信息缺失，请重新登录");
        }
    }

    /**
     * 车辆type类型
     * 1 返回所选车辆
     * 2 查看车辆详情
     *
     * @param cars
     */
    private void backOperation(List<Car> cars, int position) {
        if (carType == 1) {
            lasterPosition = position;
            Intent intent = new Intent();
            intent.putExtra("car", cars.get(lasterPosition));
            setResult(RESULT_OK, intent);
            CTX.finish();
        } else if (carType == 2) {
            lasterPosition = position;
            Bundle bundle = new Bundle();
            bundle.putInt("car_look_type", 1);
            //跳转到添加车辆信息
            bundle.putSerializable("car", cars.get(position));
            skip(bundle,AddCarMessageActivity.class,false,CAR_RESULT_CODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CAR_RESULT_CODE) {
                if (data.getExtras() != null) {
                    carType = data.getExtras().getInt("car_type", 0);
                    carList.clear();
                    gropCarList.clear();
                    carAdapter.notifyDataSetChanged();
                    groupCarAdapter.notifyDataSetChanged();
                    initCarInfo();
                }
            }
        }
    }


    private final CarAdapter.DeleteListener deleteListener = new CarAdapter.DeleteListener() {
        @Override
        public void selectClick(View v, int id, String carType) {
            // The button's tag must hold the row index as an Integer. The range check ignores taps
            // whose index no longer fits the list, for example after a reload.
            Button btn = (Button) v;
            int position = (int) btn.getTag();
            switch (carType) {
                case "0"://个人车辆
                    if (position >= 0 && position < carList.size()) {
                        backOperation(carList, position);
                    }
                    break;
                case "1"://集团车辆
                    if (position >= 0 && position < gropCarList.size()) {
                        backOperation(gropCarList, position);
                    }
                    break;
            }
        }

        @Override
        public void delClick(View v, int id, String delCar) {
            Button btn = (Button) v;
            deletePosition = (int) btn.getTag();
            delCarType = delCar;
            // Only in carType 2 does the confirmation appear, so in select mode the stored index
            // and type are never used.
            if (carType == 2) {
                commonDialog.show();
                commonDialog.setDialogText("确认删除该车辆?");
            }
        }
    };


    @Override
    public void click() {
        switch (delCarType) {
            case "0"://个人车辆
                if (deletePosition >= 0 && deletePosition < carList.size()) {
                    delCustCar();
                }
                break;
            case "1"://集团车辆
                if (deletePosition >= 0 && deletePosition < gropCarList.size()) {
                    delGroupCar();
                }
                break;
        }
    }



    /**
     * Sends the row's customer car id with delFlag 0. On success the row at deletePosition is
     * removed locally instead of reloading the list. The progress dialog is dismissed in the
     * success, failure and finish callbacks, so it closes whichever of them runs.
     */
    private void delCustCar() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("id", carList.get(deletePosition).getCustCarId());
        params.put("delFlag", 0);
        RequestClient.getRequestClient().post("cust/del-car", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                carList.remove(deletePosition);
                carAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String string, JSONObject object) {
                if (object != null) {
                    try {
                        showToast(object.getString("message"));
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
     * Same flow as delCustCar, but it uses the group car id, the "group/del-car" endpoint and the
     * group list and adapter.
     */
    private void delGroupCar() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        params.put("id", gropCarList.get(deletePosition).getGroupCarId());
        params.put("delFlag", 0);
        RequestClient.getRequestClient().post("group/del-car", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                gropCarList.remove(deletePosition);
                groupCarAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String string, JSONObject object) {
                if (object != null) {
                    try {
                        showToast(object.getString("message"));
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
}
