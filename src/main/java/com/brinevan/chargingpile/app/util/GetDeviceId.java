/*
 * Keeps a device identifier in a file named device_id in the app's internal files directory, and
 * readDeviceID returns what is stored. Each getDeviceId call makes a new value from the ANDROID_ID
 * when present, the build brand, model, device and hardware, and a random UUID. That value is
 * hashed with SHA-1 and saved over the file. Because of the random part, only the saved copy stays
 * stable across runs.
 */
package com.brinevan.chargingpile.app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识: 第一次生成后存在文件中,以后读取同一个
 */
public class GetDeviceId {

    private static final String FILE_NAME = "device_id";

    /**
     * 读取保存的设备标识,没有时为 ""
     */
    public static String readDeviceID(Context context) {
        File file = getDevicesDir(context);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer holds the whole file and a single read fills it; an empty file reads 0
            // bytes and so gives "".
            byte[] buffer = new byte[(int) file.length()];
            int length = in.read(buffer);
            return length > 0 ? new String(buffer, 0, length, StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存设备标识
     */
    public static void saveDeviceID(String str, Context context) {
        // FileOutputStream truncates the file, so the new identifier replaces any old one.
        try (FileOutputStream out = new FileOutputStream(getDevicesDir(context))) {
            out.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 由 ANDROID_ID、硬件信息和随机数生成设备标识(SHA1),并保存
     */
    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is skipped, and the build fields and UUID still make the input
        // unique.
        if (!StringUtil.isEmpty(androidId)) {
            sb.append(androidId);
        }
        sb.append(Build.BRAND).append(Build.MODEL).append(Build.DEVICE).append(Build.HARDWARE);
        sb.append(UUID.randomUUID().toString());
        String deviceId = DecriptTest.SHA1(sb.toString());
        saveDeviceID(deviceId, context);
        return deviceId;
    }

    private static File getDevicesDir(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
