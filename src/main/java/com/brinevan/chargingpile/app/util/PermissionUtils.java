/*
 * Thin wrappers that each pass one fixed set of permissions to PermissionUtil.requestPermission,
 * forwarding the caller's callback, RxPermissions instance and error handler unchanged.
 */
package com.brinevan.chargingpile.app.util;

import android.Manifest;

import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 权限处理类封装
 */

public class PermissionUtils {
    /**
     * 位置授权
     */
    public static void location(PermissionUtil.RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        // Coarse and fine location are asked for together with external storage write, all in one
        // request.
        PermissionUtil.requestPermission(requestPermission, rxPermissions, rxErrorHandler,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 调用相机权限授权
     */
    public static void camera(PermissionUtil.RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        // Camera access is paired with fine location in the same request.
        PermissionUtil.requestPermission(requestPermission, rxPermissions, rxErrorHandler,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 从相册选择照片权限授权
     */
    public static void pickPic(PermissionUtil.RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        // Both write and read access to external storage are requested for picking images.
        PermissionUtil.requestPermission(requestPermission, rxPermissions, rxErrorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

}
