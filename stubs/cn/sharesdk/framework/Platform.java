/*
 * share() ignores its params and never calls onComplete or onError; the listener is read when the
 * posted task runs, so one set just after share() still gets the cancel.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * 替身：ShareSDK 的分享平台。替身不接入任何分享服务，分享内容只被接受：share() 随后在主线程上
 * 向那时设置的监听报告取消。
 */
public class Platform {

    public static final int SHARE_IMAGE = 2;
    /** 回调中的动作：分享 */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCancel(this, ACTION_SHARE);
            }
        });
    }

    /** 分享内容 */
    public static class ShareParams {

        public void setShareType(int shareType) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
