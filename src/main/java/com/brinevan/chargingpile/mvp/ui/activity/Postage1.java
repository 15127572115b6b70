/*
 * Shows the charging fees for the city saved in preferences. getDatas posts a company/query
 * request with that city code and companyType 4. Gson parses the JSON array reply into Postage
 * objects. Only the first entry reaches setData, which writes the city name and the fee rows.
 * setPrice hides any row whose value is empty or exactly "0".
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.Postage;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Postage1 extends Base1 {

	/**
	 * Assigned in initView and written by setData; the request starts only in getDatas, so these
	 * need to be set before its reply arrives.
	 */
	private SuperTextView postageCity,postageText2,postageText3,postageText4,postageText5,postageCharghave,
			postageText6,postageText7;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_postage_new;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitle(R.string.postage_location_service);
		postageCity = findViewById(R.id.postage_location_city);
		postageText2 = findViewById(R.id.postage_text2);
		postageText3 = findViewById(R.id.postage_text3);
		postageText4 = findViewById(R.id.postage_text4);
		postageText5 = findViewById(R.id.postage_text5);
		postageCharghave = findViewById(R.id.home_charghave_text);
		postageText6 = findViewById(R.id.postage_text6);
		postageText7 = findViewById(R.id.postage_text7);
	}

	@Override
	protected void getDatas() {
		super.getDatas();
		// The dialog is shown before the request is posted. The callbacks dismiss it on success,
		// on failure and on finish.
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("access_token", userManager.getUserAccessToken());
		params.put("cityCode", PreferencesUtils.getString(CTX,"location_city_code"));
		params.put("companyType", "4");
		RequestClient.getRequestClient().post("company/query", params, false, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray arry) {
				super.onSuccess(statusCode, headers, arry);
				Gson gson = new Gson();
				List<Postage> l = gson.fromJson(arry.toString(), new TypeToken<List<Postage>>(){}.getType());
				// A null or empty array skips setData, so the rows keep their layout defaults.
				// Only the first Postage is shown, even when the array holds several.
				if (l != null && l.size() > 0){
					Postage postage = l.get(0);
					setData(postage);
				}
				// The dialog is dismissed here, in onFailure and in onFinish, so it closes whichever
				// callback overload runs.
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if (errorResponse != null){
					try {
						// An error body without a "message" key throws JSONException, which is
						// only printed, so no toast appears.
						showToast(errorResponse.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});

	}

	private void setData(Postage postage) {
		String city = PreferencesUtils.getString(CTX, "location_city", "");
		postageCity.setRightString(city);
		// Night start and end are joined as "(start-end)" in the centre text, and the winter
		// months are wrapped in parentheses in the same way.
		postageText4.setCenterString("(" + postage.getNightStart() + "-" + postage.getNightEnd() + ")");
		postageText5.setCenterString("(" + postage.getWinterMonths() + ")");
		// The first row shows priceCharge plus priceService as one figure, passed through
		// Utils.getTwoDecimal before being turned into a string.
		setPrice(postageText2, String.valueOf(Utils.getTwoDecimal(postage.getPriceCharge() + postage.getPriceService())));
		setPrice(postageText3, String.valueOf(postage.getFeeService()));
		setPrice(postageText4, String.valueOf(postage.getFeeNight()));
		setPrice(postageText5, String.valueOf(postage.getFeeWinter()));
		setPrice(postageCharghave, String.valueOf(postage.getMaintain()));
		setPrice(postageText6, String.valueOf(postage.getRent()));
		setPrice(postageText7, String.valueOf(postage.getGuarantee()));
	}

	/**
	 * Hides the row when price is empty or exactly "0"; otherwise it appends 元, so "12.5" becomes
	 * "12.5元". Nothing in this class sets a hidden row back to visible.
	 */
	private void setPrice(SuperTextView text, String price){
		if (TextUtils.isEmpty(price) || "0".equals(price)){
			text.setVisibility(View.GONE);
		}else {
			text.setRightString(price + "元");
		}
	}
}
