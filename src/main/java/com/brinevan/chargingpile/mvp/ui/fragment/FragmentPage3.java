/*
 * Lists the user's charging orders in a pull-to-refresh view that loads further pages on scroll,
 * and opens a screen chosen by each order's state when tapped. onStart and onRefresh reset pageNo
 * to 1 and replace the list, while onLoadMore advances pageNo only while it is below totalPage and
 * appends. initData posts the page request to order/order-list and feeds the parsed SaleBill list
 * into saleBillList before notifying the adapter. pageNo and totalPage are the shared paging
 * state: totalPage comes from each response, and a failed append rolls pageNo back.
 */
package com.brinevan.chargingpile.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeCompleteActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeingActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargingCancel1;
import com.brinevan.chargingpile.mvp.ui.activity.Emergency;
import com.brinevan.chargingpile.mvp.ui.activity.Trajectory1;
import com.brinevan.chargingpile.mvp.ui.adapter.ChargeRecordeAdapter;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.brinevan.chargingpile.view.SwipeRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.SaleBill;
import com.me.libs.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPage3 extends Fragment implements
		SwipeRefreshView.OnLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener {

	public RequestClient requestClient;
	public SqliteDataProvider mSqliteDataProvider;
	/**
	 * Page to request next; 1-based, and moved back by one when an appended page fails so a retry
	 * asks for the same page.
	 */
	public int pageNo = 1;
	private SwipeRefreshView mSwipeRefreshView;
	/**
	 * Page count from the latest response; starting at 1 means onLoadMore requests nothing before
	 * the first result arrives.
	 */
	private int totalPage = 1;
	private List<SaleBill> saleBillList;
	private ChargeRecordeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_page3, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSqliteDataProvider = new SqliteDataProvider(getActivity());
		requestClient = RequestClient.getRequestClient();
		mSwipeRefreshView = (SwipeRefreshView) getActivity().findViewById(
				R.id.srl);
		ListView mListView = (ListView) getActivity().findViewById(R.id.list);
		// initData mutates this list in place and then notifies the adapter; it never assigns a
		// new list.
		saleBillList = new ArrayList<SaleBill>();
		adapter = new ChargeRecordeAdapter(getActivity(), saleBillList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener((adapterView, view, i, l) -> {
			if (saleBillList != null) {
				// Routes by order state: 0, 5 and 6 open the cancel screen with the whole bill and
				// its state as a string; 1 opens the trajectory screen; 2 opens a charging screen;
				// 3 and 4 open the completion screen; any other state does nothing.
				int orderState = Integer.parseInt(saleBillList.get(i).getOrderState());
				if (orderState == 0 || orderState == 5 || orderState == 6) {
					Intent intent = new Intent(getActivity(),
							ChargingCancel1.class);
					intent.putExtra("charging_detail", saleBillList.get(i));
					intent.putExtra("charging_order_state", orderState + "");
					startActivity(intent);
				} else if (orderState == 1) {
					Intent intent = new Intent(getActivity(), Trajectory1.class);
					intent.putExtra("charging_detail", saleBillList.get(i));
					startActivity(intent);
				} else if (orderState == 2) {

					//判断是正常需求还是紧急需求
					if ("6".equals(saleBillList.get(i).getDemandType())) { //紧急需求充电中
						Intent intent = new Intent(getActivity(),
								Emergency.class);
						// The emergency screen receives the order number and the pile code last
						// saved in preferences; the normal screen gets the order number and demand
						// type instead.
						intent.putExtra("charging_detail_charge_order_no",
								saleBillList.get(i).getChargeOrderNo());
						intent.putExtra("pile_code_number", PreferencesUtils.getString(getActivity(),"qr_code_number"));
						startActivity(intent);
					} else { //正常充电流程
						Intent intent = new Intent(getActivity(), ChargeingActivity.class);
						intent.putExtra("charging_detail_charge_order_no",
								saleBillList.get(i).getChargeOrderNo());
						intent.putExtra("demand_type",
								saleBillList.get(i).getDemandType());
						startActivity(intent);
					}

				} else if (orderState == 3 || orderState== 4) {
					Intent intent = new Intent(getActivity(),
							ChargeCompleteActivity.class);
					intent.putExtra("charging_detail_charge_order_no",
							saleBillList.get(i).getChargeOrderNo());
					startActivity(intent);
				}
			}
		});

		mSwipeRefreshView
				.setProgressBackgroundColorSchemeResource(android.R.color.white);
		mSwipeRefreshView.setColorSchemeResources(R.color.text_orange_color);
		mSwipeRefreshView.setItemCount(10);
		mSwipeRefreshView.measure(0, 0);

		// Shows the spinner at once, since onStart begins the first load.
		mSwipeRefreshView.setRefreshing(true);
		mSwipeRefreshView.setOnLoadMoreListener(this);
		mSwipeRefreshView.setOnRefreshListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloading from the first page on every start means that returning from an order screen
		// shows fresh order states.
		pageNo = 1;
		initData(false);
	}

	@Override
	public void onLoadMore() {
		// E.g. with pageNo 2 and totalPage 3 this requests page 3; once pageNo reaches 3 it only
		// hides the loading indicator.
		if (pageNo < totalPage) {
			pageNo = pageNo+1;
			initData(true);
		} else {
			mSwipeRefreshView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		initData(false);
	}

	private void initData(final boolean addMore) {
		RequestParams params = new RequestParams();
		User user = mSqliteDataProvider.getUser();
		if (user != null) {
			params.put("access_token", user.getAccessToken());
			params.put("appType",1);
			params.put("pageNo", pageNo);
			// Each request asks for 20 orders of page pageNo, with the access token and appType 1
			// sent on every page.
			params.put("pageSize", 20);
			RequestClient.getRequestClient().post("order/order-list", params,
					false, new LoadCacheResponseHandler(getActivity(),
							new LoadDatahandler() {
								@Override
								public void onSuccess(JSONObject cacheData) {
									if (cacheData != null) {
										try {
											// totalPage is updated before the results are parsed,
											// so a later parse failure still leaves the new page
											// count in place.
											totalPage = Integer
													.parseInt(cacheData
															.getString("totalPage"));
											Object jsonData = cacheData.getString("results");
											List<SaleBill> result = new Gson()
													.fromJson(
															jsonData.toString(),
															new TypeToken<List<SaleBill>>() {
															}.getType());
											if (result != null) {
												// Appending skips an empty page, while a refresh
												// replaces the list even with an empty result,
												// clearing it.
												if (addMore) {
													if (result.size() > 0) {
														saleBillList
																.addAll(result);
														adapter.notifyDataSetChanged();
													}
												} else {
													saleBillList.clear();
													saleBillList.addAll(result);
													adapter.notifyDataSetChanged();
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											// Rolls back the page advanced in onLoadMore so the
											// next scroll retries it.
											if (addMore) {
												pageNo = pageNo - 1;
											}
										}
									}
									// Both indicators are reset once the response is handled.
									if (mSwipeRefreshView.isRefreshing()) {
										mSwipeRefreshView.setRefreshing(false);
									}
									mSwipeRefreshView.setLoading(false);
								}

								@Override
								public void onFailure(String errorMsg,
										JSONObject errorObject) {
									if (errorObject != null) {
										try {
											showToast(errorObject
													.getString("message"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									// Same rollback as for a parse failure; refresh requests keep
									// pageNo at 1.
									if (addMore) {
										pageNo = pageNo - 1;
									}
									if (mSwipeRefreshView.isRefreshing()) {
										mSwipeRefreshView.setRefreshing(false);
									}
									mSwipeRefreshView.setLoading(false);
								}

								@Override
								public void onFinish() {
									// Clears only the refresh spinner; the load-more indicator is
									// reset by onSuccess and onFailure.
									if (mSwipeRefreshView.isRefreshing()) {
										mSwipeRefreshView.setRefreshing(false);
									}
								}

							}));
		} else {
			// Without a stored user no request is made; the spinner stops and a toast asks the
			// user to log in again.
			mSwipeRefreshView.setRefreshing(false);
			showToast("客户信息缺失，请重新登录");
		}
	}

	/**
	 * 显示用toast
	 * 
	 * @param toast
	 */
	public void showToast(String toast) {
		Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG) .show();
	}

}
