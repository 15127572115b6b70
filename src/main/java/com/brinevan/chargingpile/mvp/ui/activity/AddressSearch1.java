/*
 * Lets the user pick an address from Baidu map suggestion search. Each user edit of the search
 * field requests suggestions for the stored city, and the results replace the list shown by the
 * adapter. addressType from the launching intent chooses what a pick does: with 0 the chosen
 * Address is returned directly; with 1 or 2 the home or company address is posted to
 * "cust/update", and on success the local user record is updated and the address text is returned.
 * The left layout click saves the typed text with the stored current coordinates instead of a
 * suggestion. The SuggestionSearch is destroyed in onStop and recreated with the same listener in
 * onRestart.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.adapter.AddressSearchAdapter;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Address;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSearch1 extends Base1  {
    private EditText searchEdt;
    private ListView listView;
    private AddressSearchAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place and never reassigned.
     */
    List<SuggestionResult.SuggestionInfo> list;
    OnGetSuggestionResultListener listener;
    /**
     * Static, so it is shared by all instances of this activity and holds whatever the latest
     * getIntentInfo call read: 0 returns a plain pick, 1 saves the home address and 2 saves the
     * company address.
     */
    private static int addressType = 0;
    /**
     * Address passed in by the caller; it is the preferred prefill unless it is empty or the
     * placeholder "未设置".
     */
    private String address;
    /**
     * Created when the activity is constructed and again in onRestart, and destroyed in onStop.
     */
    SuggestionSearch mSuggestionSearch = SuggestionSearch
            .newInstance();
    /**
     * Last stored location coordinates, read in initView and sent when the typed text is saved
     * through the left layout.
     */
    private float curLong;
    private float curLat;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_address_search;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Defaults to 0 when the extra is absent, giving the return-only mode.
        addressType = getIntent().getIntExtra("address_home_company_type", 0);
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This local variable shadows the field and holds the cached location description, used as
        // the second choice for the prefill.
        String address = PreferencesUtils.getString(CTX, "location_detail_message");
        curLong = PreferencesUtils.getFloat(CTX, "location_longitude");
        curLat = PreferencesUtils.getFloat(CTX, "location_latitude");
        setTitle(R.string.search);
        searchEdt = (EditText) findViewById(R.id.text_edt);
        // Only modes 1 and 2 prefill the field. For example, an intent address of "未设置" with a
        // cached description "X" shows "X"; if both are empty, the placeholder is shown.
        if (addressType != 0){
            if (!TextUtils.isEmpty(this.address)&&!this.address.equals("未设置")){
                searchEdt.setText(this.address);
            }else if (!TextUtils.isEmpty(address)){
                searchEdt.setText(address);
            }else{
                searchEdt.setText("未设置");
            }
        }
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list);
        adapter = new AddressSearchAdapter(CTX, list);
        listView.setAdapter(adapter);
        // Registered after the prefill, so setText above sends no request; only later edits do.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The city is read on every change, so requests follow the most recently stored
                // city.
                String city = PreferencesUtils.getString(CTX, "location_city");
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(s.toString()).city(city));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 注册建议搜索事件监听
        listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // A missing result or suggestion list keeps the previous entries on screen.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                if (res.getAllSuggestions() != null) {
                    // Clearing and refilling the same list keeps the adapter's reference valid
                    // before it is notified.
                    list.clear();
                    list.addAll(res.getAllSuggestions());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // 实现监听方法，并设置建议搜索监听器
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Mode 0 returns an Address whose text is district + "-" + key, so district "A"
                // and key "B" give "A-B", with the suggestion's point as lat/lng.
                if (addressType == 0) {
                    Intent intent = new Intent();
                    Address address = new Address();
                    address.setAddress(list.get(position).district + "-" + list.get(position).key);
                    address.setLat(list.get(position).pt.latitude);
                    address.setLng(list.get(position).pt.longitude);
                    intent.putExtra("address", address);
                    AddressSearch1.this.setResult(RESULT_OK, intent);
                    AddressSearch1.this.CTX.finish();
                } else {
                    // The dialog stays up until a response callback dismisses it.
                    AddressSearch1.this.progressDialog.show();
                    RequestParams params = new RequestParams();
                    params.put("access_token", userManager.getUserAccessToken());
                    if (addressType == 1) {
                        params.put("lngHome", list.get(position).pt.longitude);
                        params.put("latHome", list.get(position).pt.latitude);
                        params.put("addrHome", list.get(position).district + "-" + list.get(position).key);
                    } else if (addressType == 2) {
                        params.put("lngCompany", list.get(position).pt.longitude);
                        params.put("latCompany", list.get(position).pt.latitude);
                        params.put("addrCompany", list.get(position).district + "-" + list.get(position).key);
                    }
                    params.put("infoType", 2);
                    // Captured so the callback saves the suggestion that was tapped, even if the
                    // list is refilled before the response arrives.
                    final SuggestionResult.SuggestionInfo info = list.get(position);
                    requestClient.getRequestClient().post("cust/update", params, false, new LoadCacheResponseHandler(CTX,
                            new LoadDatahandler() {
                                @Override
                                public void onSuccess(JSONObject content) {
                                    try {
                                        // The local user is changed only after the server accepts
                                        // the update, so the cache follows the server.
                                        User user = mSqliteDataProvider.getUser();
                                        if (addressType == 1) {
                                            user.setAddrHome(info.district + "-" + info.key);
                                            user.setLatHome(info.pt.latitude);
                                            user.setLngHome(info.pt.longitude);
                                        } else if (addressType == 2) {
                                            user.setAddrCompany(info.district + "-" + info.key);
                                            user.setLatCompany(info.pt.latitude);
                                            user.setLngCompany(info.pt.longitude);
                                        }
                                        mSqliteDataProvider.updateUser(user);
                                        Intent intent = new Intent();
                                        intent.putExtra("address", info.district + "-" + info.key);
                                        AddressSearch1.this.setResult(RESULT_OK, intent);
                                        AddressSearch1.this.CTX.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AddressSearch1.this.progressDialog.dismiss();
                                }

                                @Override
                                public void onFailure(String error, JSONObject content) {
                                    try {
                                        // The server message is shown only when a body exists; a
                                        // body without "message" throws JSONException, which is
                                        // swallowed.
                                        if (content != null) showToast(content.getString("message"));
                                    } catch (JSONException e) {

                                    }
                                    AddressSearch1.this.progressDialog.dismiss();
                                }

                                @Override
                                public void onFinish() {
                                    // Dismissing here as well closes the dialog whichever outcome
                                    // callback ran.
                                    progressDialog.dismiss();
                                }
                            }));
                }
            }
        });
        // Saves the typed text as the address, using the stored current coordinates rather than a
        // suggestion's point.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address;
                // An empty field is saved as the placeholder "未设置".
                if (TextUtils.isEmpty(searchEdt.getText().toString())) {
                    address = "未设置";
                } else {
                    address = searchEdt.getText().toString();
                }
                // Mode 0 returns RESULT_OK with no extras, so the caller receives no address.
                if (addressType == 0) {
                    Intent intent = new Intent();
                    AddressSearch1.this.setResult(RESULT_OK, intent);
                    AddressSearch1.this.CTX.finish();
                } else {
                    AddressSearch1.this.progressDialog.show();
                    RequestParams params = new RequestParams();
                    params.put("access_token", userManager.getUserAccessToken());
                    if (addressType == 1) {
                        params.put("lngHome", curLong);
                        params.put("latHome", curLat);
                        params.put("addrHome", address);
                    } else if (addressType == 2) {
                        params.put("lngCompany", curLong);
                        params.put("latCompany", curLat);
                        params.put("addrCompany", address);
                    }
                    params.put("infoType", 2);
                    // A final copy of the text, so the callback can read it.
                    final String addressText = address;
                    requestClient.getRequestClient().post("cust/update", params, false, new LoadCacheResponseHandler(CTX,
                            new LoadDatahandler() {
                                @Override
                                public void onSuccess(JSONObject content) {
                                    try {
                                        User user = mSqliteDataProvider.getUser();
                                        if (addressType == 1) {
                                            user.setAddrHome(addressText);
                                            // Stores the same current coordinates that were
                                            // posted, keeping the local user in step with the
                                            // request.
                                            user.setLatHome(curLat);
                                            user.setLngHome(curLong);
                                        } else if (addressType == 2) {
                                            user.setAddrCompany(addressText);
                                            user.setLatCompany(curLat);
                                            user.setLngCompany(curLong);
                                        }
                                        mSqliteDataProvider.updateUser(user);
                                        Intent intent = new Intent();
                                        intent.putExtra("address", addressText);
                                        AddressSearch1.this.setResult(RESULT_OK, intent);
                                        AddressSearch1.this.CTX.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AddressSearch1.this.progressDialog.dismiss();
                                }

                                @Override
                                public void onFailure(String error, JSONObject content) {
                                    try {
                                        if (content != null) showToast(content.getString("message"));
                                    } catch (JSONException e) {

                                    }
                                    AddressSearch1.this.progressDialog.dismiss();
                                }

                                @Override
                                public void onFinish() {
                                    progressDialog.dismiss();
                                }
                            }));
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the search instance whenever the activity leaves the screen; it is not reused
        // after this.
        mSuggestionSearch.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new instance is needed because onStop destroyed the old one; reusing the listener
        // field sends results to the same list and adapter.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }
}
