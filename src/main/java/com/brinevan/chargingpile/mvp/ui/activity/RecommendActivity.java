/*
 * Lists the people recommended by the current user and splits them between two radio-button tabs.
 * initView creates an empty backing list and its adapter, starts the request and checks the first
 * tab. A successful reply puts entries with userType "1" in list1 and all others in list2. It then
 * adds the counts to the tab labels and fills the shared list from the checked tab.
 * onCheckedChanged later swaps the list's contents when the user switches tabs.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.mvp.ui.adapter.RecommendAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Recommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends Base1 implements RadioGroup.OnCheckedChangeListener{
	private ListView listView;
	/**
	 * The adapter's backing list: its contents are cleared and refilled rather than the field
	 * being reassigned, so the adapter keeps seeing the same object.
	 */
	private List<Recommend> list;
	private RecommendAdapter adapter;
	private RadioGroup group;
	private RadioButton aRb;
	private RadioButton bRb;
	/**
	 * list1 and list2 stay null until a reply arrives with at least one entry. onCheckedChanged
	 * checks for that null before using them.
	 */
	private List<Recommend> list1;
	private List<Recommend> list2;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_recommend;
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.recommend_people);
		list = new ArrayList<>();
		listView = findViewById(R.id.list);
		// The reply callback uses adapter, aRb and bRb, which are assigned below, so it relies on
		// the callback running after initView returns.
		getCoupon();
		adapter = new RecommendAdapter(CTX, list, userManager);
		listView.setAdapter(adapter);
		aRb = findViewById(R.id.radio_button_a);
		group = findViewById(R.id.radio_group);
		group.setOnCheckedChangeListener(this);
		bRb = findViewById(R.id.radio_button_b);
		// Checking the first button fires onCheckedChanged through the group listener. Before any
		// reply that call does nothing, because list1 is still null.
		aRb.setChecked(true);
	}

	private void getCoupon() {
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("access_token", userManager.getUserAccessToken());
		params.put("customerAccount", userManager.getUserInstance().getCustomerAccount());
		// Page 1 with pageSize 1000 fetches up to 1000 entries in a single request; nothing here
		// requests a second page.
		params.put("pageNo", 1);
		params.put("pageSize", 1000);
		RequestClient.getRequestClient().post("cust/get-recommender", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler(){

			@Override
			public void onSuccess(JSONObject response) {
				if (response != null) {
					try {
						JSONObject resultPage = response.getJSONObject("resultPage");
						String results = resultPage.getString("results");
						Gson gson = new Gson();
						gson.fromJson(results, new TypeToken<List<Recommend>>() {
						}.getType());
						List<Recommend> listAll = gson.fromJson(results, new TypeToken<List<Recommend>>() {
						}.getType());
						if (listAll != null && listAll.size() > 0) {
							list1 = new ArrayList<>();
							list2 = new ArrayList<>();
							for (int i = 0; i < listAll.size(); i++) {
								Recommend recommend = listAll.get(i);
								// Any userType other than "1" goes to list2. A null userType
								// throws, and the catch below swallows the error, leaving both
								// tabs unfilled. For example, types "1","2","1" give list1 two
								// entries and list2 one.
								if (recommend.getUserType().equals("1")) {
									list1.add(recommend);
								} else {
									list2.add(recommend);
								}
							}
							// The counts are appended to the current label text, giving label(2)
							// and label(1) for the example above.
							aRb.setText(aRb.getText() + "(" + list1.size() + ")");
							bRb.setText(bRb.getText() + "(" + list2.size() + ")");
							list.clear();
							// Fills the list from whichever tab is checked when the reply arrives,
							// not always from the first tab.
							list.addAll(bRb.isChecked() ? list2 : list1);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(String error, JSONObject message) {
				try {
					if (message != null) showToast(message.getString("message"));
				} catch (JSONException e) {
					// Only a JSONException (a message key that is missing or unreadable) gets this
					// fixed toast; a null message shows no toast at all.
					showToast("数据请求异常，请重试");
				}
				progressDialog.dismiss();

			}

			@Override
			public void onFinish() {
				progressDialog.dismiss();
			}
		}));
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// i is the id of the newly checked button; any other id falls to default and leaves the
		// list unchanged.
		switch (i){
			case R.id.radio_button_a:
				if (list != null && list1 != null){
					list.clear();
					list.addAll(list1);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.radio_button_b:
				if (list != null && list2 != null){
					list.clear();
					list.addAll(list2);
					adapter.notifyDataSetChanged();
				}
				break;
		default:
			break;
		}
	}
}
