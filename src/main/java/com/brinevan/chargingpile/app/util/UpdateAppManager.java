/*
 * Configured through Builder, it checks for an update with a GET or form POST through
 * UpdateAppHttpUtil. The caller's UpdateCallback parses the reply into an UpdateAppBean, and the
 * manager keeps that bean so a later download call can hand it to DownloadService. checkNewApp
 * therefore has to deliver a reply before download is called. Showing the update dialog is left to
 * the callback's hasNewApp.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;

import com.vector.update_app.UpdateAppBean;

import java.util.Map;

/**
 * 应用更新: 检查新版本(由调用方显示更新弹框),确认后下载安装
 */
public class UpdateAppManager {

    private final Activity mActivity;
    private final String mUpdateUrl;
    private final UpdateAppHttpUtil mHttpManager;
    private final boolean mIsPost;
    private final Map<String, String> mParams;
    /**
     * Replaced only when a reply arrives; an error leaves the previous value, and the field is
     * null before any reply.
     */
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mUpdateUrl = builder.mUpdateUrl;
        mHttpManager = builder.mHttpManager;
        mIsPost = builder.mIsPost;
        mParams = builder.mParams;
    }

    /**
     * 检查新版本: 有新版本(update 为 "Yes")时回调 hasNewApp,否则 noNewApp
     */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        UpdateAppHttpUtil.Callback httpCallback = new UpdateAppHttpUtil.Callback() {
            @Override
            public void onResponse(String result) {
                // onAfter runs before parsing, so the caller can close a loading indicator
                // whatever the reply holds.
                callback.onAfter();
                mUpdateApp = callback.parseJson(result);
                // A null bean from parseJson counts as no update, the same as isUpdate returning
                // false.
                if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                // Errors reuse noNewApp with the error text, so callers handle failure on the same
                // path as "no update".
                callback.noNewApp(error);
            }
        };
        // mIsPost defaults to false in Builder, so the check uses GET unless setPost(true) was
        // called.
        if (mIsPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, httpCallback);
        }
    }

    /**
     * 下载新版本安装包(checkNewApp 找到新版本后)
     */
    public void download(DownloadService.DownloadCallback downloadCallback) {
        // Passes the bean from the latest reply; it is null if no check reply has arrived yet.
        DownloadService.download(mActivity, mHttpManager, mUpdateApp, downloadCallback);
    }

    public static class Builder {
        private Activity mActivity;
        private String mUpdateUrl;
        private UpdateAppHttpUtil mHttpManager;
        private boolean mIsPost;
        private Map<String, String> mParams;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(UpdateAppHttpUtil httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setPost(boolean isPost) {
            mIsPost = isPost;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        /**
         * 更新弹框的顶部图片;弹框由调用方自己显示,这里不用
         */
        public Builder setTopPic(int topPic) {
            return this;
        }

        /**
         * 更新弹框的主题色;弹框由调用方自己显示,这里不用
         */
        public Builder setThemeColor(int themeColor) {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
