/*
 * An OkHttpUtils callback that reads the response body to its end in 8 KB chunks, discards the
 * bytes and reports true. The single-argument onError is routed to an abstract four-argument form
 * with a null response, which subclasses implement.
 */
package com.brinevan.chargingpile.app.util;

import com.zhy.http.okhttp.callback.Callback;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 只读完响应(经视频缓存代理下载时即写入缓存),不保存内容;读完为 true
 */
public abstract class MemoryCallBack extends Callback<Boolean> {

    @Override
    public Boolean parseNetworkResponse(Response response, int id) throws Exception {
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream()) {
            while (in.read(buffer) != -1) {
                // 只读不存
            }
        }
        // Reached only when the stream ended without an exception, so true means the whole body
        // was read.
        return true;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(call, null, e, id);
    }

    public abstract void onError(Call call, Response response, Exception e, int id);
}
