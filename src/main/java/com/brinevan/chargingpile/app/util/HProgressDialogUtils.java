/*
 * Keeps one shared horizontal progress dialog for a download. showHorizontalProgressDialog
 * dismisses any earlier dialog and creates a new one; setMax and setProgress then update it, and
 * cancel dismisses it and clears the reference. The update calls do nothing while no dialog
 * exists, so they can be called before show or after cancel.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 水平进度条弹框(下载进度,单位 MB)
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    private HProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showHorizontalProgressDialog(Activity context, String msg, boolean isShowSize) {
        // Dismisses a previous dialog first so two never stack; a null or finishing activity then
        // leaves no dialog at all.
        cancel();
        if (context == null || context.isFinishing()) {
            return;
        }
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(false);
        if (isShowSize) {
            sHorizontalProgressDialog.setProgressNumberFormat("%1d MB/%2d MB");
        } else {
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.setMessage(msg);
        sHorizontalProgressDialog.show();
    }

    /**
     * @param total 总字节数,显示为 MB
     */
    public static void setMax(long total) {
        if (sHorizontalProgressDialog != null) {
            // Integer division truncates: 5,500,000 bytes gives 5,500,000 / 1024 / 1024 = 5 MB,
            // and any total under 1 MB gives a max of 0.
            sHorizontalProgressDialog.setMax((int) (total / 1024 / 1024));
        }
    }

    /**
     * @param current 已下载的 MB
     */
    public static void setProgress(int current) {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(current);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            sHorizontalProgressDialog = null;
        }
    }
}
