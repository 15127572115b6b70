/*
 * Downloads an update APK through UpdateAppHttpUtil into the app's cache and, when the caller
 * allows, opens the system installer on it. Progress, completion and errors are relayed to
 * DownloadCallback, and setMax fires once, just before the first onProgress. Installation happens
 * only when onFinish returns true and onInstallAppAndAppOnForeground returns false.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vector.update_app.UpdateAppBean;

import java.io.File;

/**
 * 下载新版本安装包,下载完成后安装
 */
public class DownloadService {

    /**
     * 安装包经 FileProvider 交给安装程序;清单中需声明该 authority 的 provider(见 AndroidManifest.xml 与 res/xml/util_update_paths.xml)
     */
    private static final String FILE_PROVIDER = ".fileprovider";

    /**
     * 下载到缓存目录的 update_<版本>.apk
     */
    public static void download(final Context context, UpdateAppHttpUtil httpManager, UpdateAppBean updateApp,
                                final DownloadCallback callback) {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The version in the name means that downloading the same version again targets the same
        // path.
        File apk = new File(dir, "update_" + updateApp.getNewVersion() + ".apk");
        httpManager.download(updateApp.getApkFileUrl(), apk, new UpdateAppHttpUtil.FileCallback() {
            // A per-download flag, since each call creates its own anonymous callback.
            private boolean maxSet;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (!maxSet) {
                    maxSet = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onResponse(File file) {
                // onFinish is consulted first, and onInstallAppAndAppOnForeground runs only when
                // onFinish returns true.
                if (callback.onFinish(file) && !callback.onInstallAppAndAppOnForeground(file)) {
                    installApp(context, file);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    private static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 下载回调(主线程)
     */
    public interface DownloadCallback {
        /**
         * 开始下载
         */
        void onStart();

        /**
         * @param progress  进度 0-1
         * @param totalSize 总字节数
         */
        void onProgress(float progress, long totalSize);

        /**
         * 总字节数(第一次收到进度时)
         */
        void setMax(long totalSize);

        /**
         * 下载完成
         *
         * @return true 时安装
         */
        boolean onFinish(File file);

        void onError(String msg);

        /**
         * 下载完成、准备安装时
         *
         * @return true 表示调用方已自己安装
         */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
