/*
 * Runs the update check and the package download on one shared OkHttp client and delivers outcomes
 * on the main thread through a Handler. asyncGet and asyncPost build the request and pass it to
 * enqueue, which turns the reply into a string or an error message for Callback. download streams
 * the body into a file and reports start, progress, completion or error through FileCallback.
 * asyncGet and download report an unparsable URL directly on the caller's thread.
 */
package com.brinevan.chargingpile.app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用更新的网络请求: 检查新版本与下载安装包,结果在主线程回调
 */
public class UpdateAppHttpUtil {

    /**
     * The static client is shared by all instances, so connections and threads are shared. The 10
     * s connect and 30 s read timeouts apply to checks and downloads alike.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * OkHttp calls back on its own threads, so every result is posted through this main-thread
     * handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * GET 请求,参数拼在地址后
     */
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // Called directly, not posted, so this runs on the caller's thread before any request
            // is made.
            callBack.onError("更新地址错误: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes names and values, so raw text can be passed
                // in.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    /**
     * POST 表单请求
     */
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path. The string is read here on
                // OkHttp's thread, and only the result is posted.
                try (ResponseBody body = response.body()) {
                    // A missing body becomes an empty string, so the success callback never
                    // receives null.
                    String result = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        mHandler.post(() -> callBack.onResponse(result));
                    } else {
                        // A non-2xx reply such as 404 becomes "请求失败: 404", and the body text is
                        // not passed on.
                        mHandler.post(() -> callBack.onError("请求失败: " + response.code()));
                    }
                } catch (IOException e) {
                    mHandler.post(() -> callBack.onError(e.getMessage()));
                }
            }
        });
    }

    /**
     * 下载文件到 file
     */
    public void download(String url, final File file, final FileCallback callback) {
        // onBefore runs synchronously on the caller's thread, even when the URL then turns out to
        // be invalid.
        callback.onBefore();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an address it cannot parse,
            // such as one without an http or https scheme.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.onError("下载地址错误: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A bad status or missing body ends the download before the FileOutputStream
                    // opens, so no file is created or truncated.
                    if (!response.isSuccessful() || body == null) {
                        mHandler.post(() -> callback.onError("下载失败: " + response.code()));
                        return;
                    }
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // while bytes still arrive.
                    final long total = body.contentLength();
                    long sum = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                            sum += length;
                            // Fraction of bytes received so far; for example, 4,000,000 of
                            // 8,000,000 gives 0.5.
                            final float progress = total > 0 ? sum * 1.0f / total : 0;
                            // One message is posted per chunk of up to 8 KB, so a large file
                            // queues many progress updates on the main thread.
                            mHandler.post(() -> callback.onProgress(progress, total));
                        }
                    }
                    // Posted only after both streams have closed, so the file is complete when
                    // onResponse runs.
                    mHandler.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    // A read or write failure, such as a dropped connection mid-download, leaves
                    // behind whatever part of the file was already written.
                    mHandler.post(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }

    /**
     * 请求结果
     */
    public interface Callback {
        /**
         * Called on the main thread with the body text of a 2xx reply.
         */
        void onResponse(String result);

        /**
         * Called on the main thread for a network failure, a non-2xx status or a read error. For
         * an unparsable GET URL it is called on the caller's thread instead.
         */
        void onError(String error);
    }

    /**
     * 下载进度与结果
     */
    public interface FileCallback {
        /**
         * Called on the caller's thread when download starts, before the URL is checked.
         */
        void onBefore();

        /**
         * @param progress 0-1
         * @param total    总字节数,未知时为 -1
         */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
