/*
 * Builds an OkHttpClient for image loading whose TLS layer checks certificates against the
 * platform's default trust store. It initialises the default TrustManagerFactory with no KeyStore
 * and wraps its first X509TrustManager in an anonymous one that passes every call straight
 * through. A TLS SSLContext is built around that wrapper and paired with the default hostname
 * verifier. Each call builds a new client.
 */
package com.brinevan.chargingpile.app.imageload;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 使用系统默认证书与主机名校验的 OkHttpClient (BaseGlide 加载图片用)
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            // OkHttp's sslSocketFactory needs the X509TrustManager itself as well as the socket
            // factory, so the first factory entry is kept typed here.
            final X509TrustManager platform = (X509TrustManager) tmf.getTrustManagers()[0];
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (Exception e) {
            // Any setup failure, such as an unavailable algorithm, surfaces as an unchecked
            // exception instead of a client.
            throw new RuntimeException(e);
        }
    }
}
