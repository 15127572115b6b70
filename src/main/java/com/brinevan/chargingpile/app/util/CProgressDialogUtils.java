/*
 * Keeps one ProgressDialog in a static field, shared by the whole app. Each show call either
 * creates it for the given activity, rebuilds it when another activity owns it, or updates
 * message, cancelability and cancel listener in place, then shows it if hidden. The cancel methods
 * close it and clear the reference so the next show builds a new one.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 弹出加载框封装
 */

public class CProgressDialogUtils {
    private static final String TAG = CProgressDialogUtils.class.getSimpleName();

    private CProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The single shared dialog; its owner activity decides whether a later show call can reuse it.
     */
    private static ProgressDialog sCircleProgressDialog;

    public static void showProgressDialog(Activity context) {
        showProgressDialog(context, "加载中", false, null);
    }

    /**
     * Overloads that take a cancel listener make the dialog cancelable; the others pass false.
     */
    public static void showProgressDialog(Activity context, DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialog(context, "加载中", true, onCancelListener);
    }

    public static void showProgressDialog(Activity context, String msg) {
        showProgressDialog(context, msg, false, null);
    }

    public static void showProgressDialog(Activity context, String msg, DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialog(context, msg, true, onCancelListener);
    }

    public static void showProgressDialog(Activity context, String msg, boolean isCancel, DialogInterface.OnCancelListener onCancelListener) {
        // Showing a dialog on a null or finishing activity would fail, so the call just returns.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (sCircleProgressDialog == null) {
            sCircleProgressDialog = new ProgressDialog(context);
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setOwnerActivity(context);
            sCircleProgressDialog.setOnCancelListener(onCancelListener);
            sCircleProgressDialog.setCancelable(isCancel);
        } else if (!context.equals(sCircleProgressDialog.getOwnerActivity())) {
            cancelProgressDialog();
            sCircleProgressDialog = new ProgressDialog(context);
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setCancelable(isCancel);
            sCircleProgressDialog.setOwnerActivity(context);
            sCircleProgressDialog.setOnCancelListener(onCancelListener);
        } else {
            sCircleProgressDialog.setMessage(msg);
            sCircleProgressDialog.setCancelable(isCancel);
            sCircleProgressDialog.setOnCancelListener(onCancelListener);
        }
        // Guards against calling show again on a dialog that is already visible.
        if (!sCircleProgressDialog.isShowing()) {
            sCircleProgressDialog.show();
        }
    }

    public static void cancelProgressDialog(Activity context) {
        // Reference comparison means only the owning activity can close and clear the dialog;
        // calls from other activities do nothing.
        if (sCircleProgressDialog != null && sCircleProgressDialog.getOwnerActivity() == context) {
            if (sCircleProgressDialog.isShowing()) {
                sCircleProgressDialog.cancel();
            }
            sCircleProgressDialog = null;
        }
    }

    public static void cancelProgressDialog() {
        if (sCircleProgressDialog != null && sCircleProgressDialog.isShowing()) {
            sCircleProgressDialog.cancel();
            sCircleProgressDialog = null;
        }
    }
}
