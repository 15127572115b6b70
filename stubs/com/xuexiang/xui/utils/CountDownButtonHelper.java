// Stand-in for XUI's CountDownButtonHelper: counts a button down second by second with Android's
// CountDownTimer; the button is disabled while counting and enabled again at the end.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {

    private final TextView mButton;
    private final int mCountDownTime;
    private CountDownTimer mCountDownTimer;
    private OnCountDownListener mListener;

    /**
     * @param button        倒计时的按钮
     * @param countDownTime 倒计时秒数
     */
    public CountDownButtonHelper(TextView button, int countDownTime) {
        mButton = button;
        mCountDownTime = countDownTime;
    }

    public CountDownButtonHelper setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        cancel();
        mButton.setEnabled(false);
        mCountDownTimer = new CountDownTimer(mCountDownTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) ((millisUntilFinished + 999) / 1000) - 1;
                if (mListener != null) {
                    mListener.onCountDown(time);
                } else {
                    mButton.setText(time + "s");
                }
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mCountDownTimer = null;
                if (mListener != null) {
                    mListener.onFinished();
                }
            }
        }.start();
    }

    /**
     * 取消倒计时，按钮恢复可点
     */
    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mButton.setEnabled(true);
    }

    /**
     * 取消倒计时并释放监听
     */
    public void recycle() {
        cancel();
        mListener = null;
    }

    public interface OnCountDownListener {

        /**
         * @param time 剩余秒数
         */
        void onCountDown(int time);

        void onFinished();
    }
}
