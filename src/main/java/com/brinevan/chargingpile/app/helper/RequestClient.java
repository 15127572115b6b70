/*
 * Wraps one shared loopj async client and one sync client behind a lazily created singleton,
 * turning relative paths into full URLs by prefixing UrlConstant.getServiceUrl(). Most request
 * methods can sign the call: they add a "time" stamp in yyyyMMddHHmmss form and a "secret" that is
 * the SHA1 of a fixed key joined with that stamp, then log and send. The "2" variants take a full
 * URL instead of a relative one, and post1 uses the blocking sync client. Results go to whichever
 * JsonHttpResponseHandler the caller passes in.
 */
package com.brinevan.chargingpile.app.helper;

import android.app.Activity;

import com.brinevan.chargingpile.app.util.DecriptTest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.me.libs.constant.UrlConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import timber.log.Timber;

public class RequestClient {
    /**
     * The clients are static and shared by every caller, so headers and timeouts set on them apply
     * to all requests.
     */
    private static RequestClient requestClient;
    // asyncHttpClient封装
    private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    private static SyncHttpClient mSyncHttpClient = new SyncHttpClient();
    private Activity mActivity;

    static {
        // A timeout of 10 000 ms is set on both clients once, when the class loads.
        mAsyncHttpClient.setTimeout(1000 * 10); // 设置10s 超时
        mSyncHttpClient.setTimeout(1000 * 10); // 设置10s 超时
    }

    public static RequestClient getRequestClient() {
        // This runs on every lookup, before the null check, so the clientType header is in place
        // before any caller's first request.
        mAsyncHttpClient.addHeader("clientType", "1");
        mSyncHttpClient.addHeader("clientType", "1");
        if (requestClient == null) {
            requestClient = new RequestClient();
        }
        return requestClient;
    }

    public void post(final String url, final JsonHttpResponseHandler handler) {

    }

    public void post1(final String url, RequestParams requestParams,
                     boolean hasSignParam, JsonHttpResponseHandler handler) {
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            // The stamp has second resolution; for example, a call at 14:05:09 ends it in 140509.
            // The secret depends only on the key and this stamp, so two signed calls within the
            // same second carry the same secret.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }

        Timber.i("== url " + getURI(url) + " " + requestParams);
        // The sync client runs the request on the calling thread, so the handler's callbacks fire
        // before post1 returns. Calling it from the main thread would block the UI for up to the
        // timeout.
        mSyncHttpClient.post(getURI(url), requestParams, handler);
    }

    public void post(final String url, final String requestParams,
                     JsonHttpResponseHandler handler) {

        StringEntity entity = null;
        try {
            // The string is sent verbatim as a UTF-8 JSON body rather than as form fields.
            entity = new StringEntity(requestParams.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setContentType(new BasicHeader("Content-Type",
                "application/json"));

        mAsyncHttpClient.post(mActivity, getURI(url), entity, "application/json",
                handler);
    }

    public void post(String url, RequestParams requestParams,
                     boolean hasSignParam, JsonHttpResponseHandler handler) {
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }
        Timber.i("== url " + getURI(url) + " " + requestParams);
        // Unlike post1, this returns at once, and results reach the handler asynchronously.
        mAsyncHttpClient.post(getURI(url), requestParams, handler);
    }

    public void post2(String url, RequestParams requestParams,
                      boolean hasSignParam, JsonHttpResponseHandler handler) {
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }

        Timber.i("== url " + url + " " + requestParams);
        // The url is used as given, without the service prefix, for callers that already hold a
        // full URL.
        mAsyncHttpClient.post(url, requestParams, handler);
    }

    public void post(String url, File file, RequestParams requestParams,
                     boolean hasSignParam, JsonHttpResponseHandler handler) throws FileNotFoundException {
        // The file is added as a multipart "file" part before the signing fields. put throws
        // FileNotFoundException if the file cannot be read, before any request is sent.
        requestParams.put("file", file);
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }

        Timber.i("== url " + getURI(url) + " " + requestParams);
        mAsyncHttpClient.post(getURI(url), requestParams, handler);
    }

    public void get(final String url, Map<String, Object> params,
                    final JsonHttpResponseHandler handler) {
        // Each map entry becomes a query parameter, and a null map sends the bare URL. This
        // variant never signs.
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (String key : params.keySet()) {
                requestParams.put(key, params.get(key));
            }
        }
        mAsyncHttpClient.get(getURI(url), requestParams, handler);
    }

    public void get(String url, RequestParams requestParams,
                    boolean hasSignParam, JsonHttpResponseHandler handler) {
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }
        Timber.i("== url " + getURI(url) + " " + requestParams);
        mAsyncHttpClient.get(getURI(url), requestParams, handler);
    }

    public void get2(String url, RequestParams requestParams,
                     boolean hasSignParam, JsonHttpResponseHandler handler) {
        if (hasSignParam) {//true-请求是后台需要 验证请求真伪
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            String secretKey = "YOUR_SIGN_KEY";
            String secret = DecriptTest.SHA1(secretKey + time);
            requestParams.put("time", time);
            requestParams.put("secret", secret);
        }
        Timber.i("== url " + url + " " + requestParams);
        // A GET to a full URL, the counterpart of post2.
        mAsyncHttpClient.get(url, requestParams, handler);
    }

    public void getDownloadFile(String url,
                                RequestParams requestParams, boolean hasSignParam,
                                JsonHttpResponseHandler handler) {
        String[] allowedTypes = new String[]{"image/png", "image/jpeg"};

    }

    private static String getURI(String relativeUrl) {
        // This is plain concatenation with no separator handling, so a relative path such as
        // "user/info" only resolves correctly if the service URL ends with a slash.
        return UrlConstant.getServiceUrl() + relativeUrl;
    }
}
