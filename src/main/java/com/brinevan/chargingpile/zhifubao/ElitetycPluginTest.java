/*
 * Gives the hybrid web page an openAuthScheme call that runs Alipay account sign-in and sends the
 * result back to the page's JavaScript callback. The page passes a callback id and an app id, and
 * the app id is placed into the sign-in URL.
 */
package com.brinevan.chargingpile.zhifubao;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ElitetycPluginTest extends StandardFeature{
	
	String TAG = "openAuthScheme";
	public void openAuthScheme(IWebview pWebview,JSONArray array){
		final String CallBackID = array.optString(0);
		String info= array.optString(1);
		 //支付宝登录授权
        Map<String, String> params = new HashMap<String, String>();
        // The app id is added as-is, without escaping, so it must already be safe to use in a URL.
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id="
                + info + "&scope=auth_user&state=init");
 
        new OpenAuthTask(pWebview.getActivity()).execute("__lsalipaysdk__",
                OpenAuthTask.BizType.AccountAuth,
                params, 
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String resultMsg, Bundle result) {
                        String retUrl = resultCode + "";
                        // Only 9000 sends back the auth code. For any other result, such as 6001,
                        // the page gets the number as text, "6001".
                        if (9000 == resultCode) {
                            retUrl = result.getString("auth_code");
                        }
                        // Both outcomes go to the same callback id, so the page must tell an auth
                        // code apart from a numeric code.
                        JSUtil.execCallback(pWebview, CallBackID, retUrl, JSUtil.OK, false);
                    }
                }, false);
	}

}
