/*
 * Makes Glide fetch GlideUrl images as InputStreams through the OkHttpClient from
 * UnsafeOkHttpClient.getUnsafeOkHttpClient().
 */
package com.brinevan.chargingpile.app.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * 让Glide通过自定义的OkHttpClient加载网络图片
 */
public final class BaseGlide extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, unlike append, drops Glide's default GlideUrl-to-InputStream loaders, so this
        // OkHttp factory handles every such network fetch.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(UnsafeOkHttpClient.getUnsafeOkHttpClient()));
    }
}
