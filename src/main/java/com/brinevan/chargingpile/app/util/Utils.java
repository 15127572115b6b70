/*
 * A collection of unrelated static helpers: regex checks for mobile and plate numbers, BigDecimal
 * arithmetic on decimal strings, date and version lookups, and clearing the local ORMLite user
 * tables. It also reads ActivityThread by reflection to find the foreground activity or suppress a
 * warning dialog, builds multipart file parts for upload, renders QR codes with a centred logo,
 * and checks for an Alipay app. The methods share no state.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.brinevan.chargingpile.app.helper.DataHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.TableUtils;
import com.me.libs.model.Car;
import com.me.libs.model.GroupUserInfo;
import com.me.libs.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * 常用工具
 */
public class Utils {

    private Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 手机号: 1 开头的 11 位数字,第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // For example, 13812345678 matches, 12812345678 fails on the second digit, and a 12-digit
        // number fails on length.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 车牌号: 省份简称 + 字母 + 5 位(新能源 6 位)字母或数字
     */
    public static boolean isCarNumber(String carNumber) {
        // Accepts seven or eight characters: a province, a letter, 4 or 5 of A-Z or 0-9, then a
        // final letter, digit or suffix such as 挂. 京A12345 has seven and matches; lowercase
        // letters never match.
        String carNumRegex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$";
        return carNumber != null && carNumber.matches(carNumRegex);
    }

    /**
     * 两个数相加
     */
    public static Double add(String v1, String v2) {
        // The strings go straight into BigDecimal, so "0.1" plus "0.2" is exactly 0.3 before the
        // conversion to double. A null argument throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 两个数相减
     */
    public static Double sub(String v1, String v2) {
        // Exact decimal subtraction: "0.3" minus "0.1" gives 0.2, where the double expression 0.3
        // - 0.1 gives 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 两个数相乘
     */
    public static Double mul(String v1, String v2) {
        // "1.1" times "3" is exactly 3.3 as a BigDecimal, where the double expression 1.1 * 3
        // gives 3.3000000000000003.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 保留两位小数(四舍五入)
     */
    public static double getTwoDecimal(double num) {
        // Double.toString gives the shortest decimal form, so 2.675 rounds to 2.68; new
        // BigDecimal(2.675) would hold 2.67499… and round to 2.67.
        return new BigDecimal(Double.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 时间加上若干分钟
     */
    public static Date addMinute(Date date, int minute) {
        // Calendar handles the rollover: 23:50 plus 20 minutes lands at 00:10 the next day, and
        // negative minutes go back in time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * 当前安装的版本名
     */
    public static String getLocalVersionName(Context context) {
        // Returned unchanged as an empty string if the package lookup fails.
        String localVersion = "";
        try {
            localVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 清空本地数据库中的用户、车辆和集团用户
     */
    public static void cleanDatabases(Context context) {
        // Each getHelper must be paired with releaseHelper; the finally block releases it even
        // when a clear fails.
        DataHelper helper = OpenHelperManager.getHelper(context, DataHelper.class);
        try {
            // Deletes rows but keeps the tables. An exception on one table skips the clears after
            // it.
            TableUtils.clearTable(helper.getConnectionSource(), User.class);
            TableUtils.clearTable(helper.getConnectionSource(), Car.class);
            TableUtils.clearTable(helper.getConnectionSource(), GroupUserInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Context 所属的 Activity,不是 Activity 时为 null
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Unwraps nested ContextWrapper layers until an Activity appears; an application
            // context ends at null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 当前在前台(未暂停)的 Activity,没有时为 null
     */
    public static Activity getCurrentActivity() {
        try {
            // Reads framework internals by reflection: ActivityThread's mActivities map of
            // activity records. Any missing class, field or access failure is logged and yields
            // null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities == null) {
                return null;
            }
            // Returns the first record whose paused flag is false; if several are unpaused, the
            // map's iteration order decides.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * 关闭 Android 9 上"Detected problems with API compatibility"的提示框
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Marks the warning as already shown. Where this field does not exist, the lookup
            // throws and the exception is only logged.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * 文件上传的文件部分(表单名 file,文件名 fileId.png)
     *
     * @param path 文件路径或 content:// 地址
     * @return 读不到文件时为 null
     */
    public static MultipartBody.Part buildFileBody(Context context, String accessToken, String fileId, String path) {
        RequestBody body;
        if (path.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // The part is labelled image/png whatever format the source actually has.
                body = RequestBody.create(MediaType.parse("image/png"), out.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            body = RequestBody.create(MediaType.parse("image/png"), file);
        }
        return MultipartBody.Part.createFormData("file", fileId + ".png", body);
    }

    /**
     * 生成二维码
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The content is encoded as UTF-8 bytes, so text such as Chinese is carried over
        // correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 高容错: 中间画上 logo 后仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // encode scales the module grid to the requested width and height, including the
            // quiet-zone margin.
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix is indexed (x, y), so j is the column and i the row. pixels is
                    // row-major: x=3, y=2 at width 100 is index 203.
                    pixels[i * width + j] = encode.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which is enough
            // for black and white.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Null is returned when the content cannot be encoded, for example when it is too long for
        // a QR code.
        return null;
    }

    /**
     * 在二维码中间画上 logo(二维码宽的 1/5)
     */
    public static Bitmap modifyLogo(Bitmap bgBitmap, Bitmap logoBitmap) {
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();
        // The logo takes a fifth of the code's width and keeps its own aspect ratio: on a 500x500
        // code, a 200x100 logo becomes 100x50.
        int logoWidth = bgWidth / 5;
        int logoHeight = logoBitmap.getHeight() * logoWidth / logoBitmap.getWidth();
        Bitmap logo = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);
        // Draws into a new ARGB_8888 bitmap, leaving both input bitmaps unchanged.
        Bitmap result = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // Centred: on the example above, x = (500 - 100) / 2 = 200 and y = (500 - 50) / 2 = 225.
        canvas.drawBitmap(logo, (bgWidth - logoWidth) / 2f, (bgHeight - logoHeight) / 2f, null);
        return result;
    }

    /**
     * 是否装有支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
