// Stand-in for DCloud H5+ JSUtil (io.dcloud.common.util): hands a plug-in's result back to the
// page's JavaScript callback.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {

    public static final int OK = 1;

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.evalJS("plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ", {status:" + status + ", message:" + JSONObject.quote(message)
                + ", keepCallback:" + keepCallback + "});");
    }
}
