package com.brinevan.chargingpile.app.helper;

import org.json.JSONObject;

public interface LoadDatahandler {
	/**
	 * 请求成功回调函数.
	 * @param dataObj 服务器返回的json
	 */
	public void onSuccess(JSONObject dataObj);
	
	/**
	 * 请求失败回调函数.
	 * @param errorcode 失败代码
	 * @param errormessage 失败原因
	 */
	public void onFailure(String errorcode, JSONObject errormessage);
	
	/**
	 * 请求最后调用的函数.
	 */
	public void onFinish();
}
