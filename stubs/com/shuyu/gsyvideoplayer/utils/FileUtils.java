// Stand-in for GSYVideoPlayer's FileUtils (com.shuyu.gsyvideoplayer.utils): a folder on external
// storage where the app may save files (the image picker writes its compressed pictures there).
package com.shuyu.gsyvideoplayer.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    private static final String DIR_NAME = "GSYVideo";

    /**
     * 返回保存目录的路径，目录不存在时先创建
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
