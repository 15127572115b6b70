/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when external storage is mounted. Sizes come from a recursive walk that adds up file lengths and
 * are then formatted as K, KB, MB or GB text. Clearing walks the same trees depth first, deleting
 * each entry's children before the entry itself.
 */
package com.brinevan.chargingpile.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理: 应用内部缓存与外部缓存目录
 */
public class DCMan {

    /**
     * 缓存总大小,如 "0K"、"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when storage is mounted; getFolderSize
            // counts that as zero.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部与外部缓存目录里的文件
     */
    public static void clearAllCache(Context context) {
        deleteFolderFiles(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFolderFiles(context.getExternalCacheDir());
        }
    }

    private static void deleteFolderFiles(File file) {
        // A null argument, or a plain file whose listFiles returns null, ends the recursion here.
        File[] fileList = file == null ? null : file.listFiles();
        if (fileList == null) {
            return;
        }
        for (File f : fileList) {
            deleteFolderFiles(f);
            // The entry is deleted after its contents, so directories are already empty when
            // removed; the two top cache directories themselves are kept.
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return size;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * For example, 1,310,720 bytes is 1280 KB and then 1.25 MB, giving "1.25MB". Anything under
     * 1024 bytes gives "0K". Results always have two decimals, so 512 KB prints as "512.00KB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
