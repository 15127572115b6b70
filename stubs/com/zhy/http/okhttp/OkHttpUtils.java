// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp): request builders over one OkHttp
// 3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Only GET is offered here; okhttputils also builds POST and other requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
