/*
 * Builds a short-lived message dialog. The Builder inflates dialog_toast centred on screen and
 * starts with the info icon. The caller can switch to the error icon and set the text, and show
 * schedules a dismiss after DURATION milliseconds. Type only changes the icon.
 */
package com.brinevan.chargingpile.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.base.BaseDialog;

/**
 * 提示对话框：图标加一段文字，显示几秒后自动关闭。
 */
public final class ToastDialog {

    public enum Type {
        // 普通提示
        MESSAGE,
        // 错误提示
        ERROR
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        // 自动关闭前的显示时长
        private static final int DURATION = 3000;

        private final ImageView mIconView;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_toast);
            setGravity(Gravity.CENTER);
            mIconView = (ImageView) findViewById(R.id.iv_toast_icon);
            mMessageView = (TextView) findViewById(R.id.tv_toast_message);
            // Calling setType here gives the icon a value even when the caller never picks a type.
            setType(Type.MESSAGE);
        }

        public Builder setType(Type type) {
            // A null type throws NullPointerException at this switch.
            switch (type) {
                case ERROR:
                    mIconView.setImageResource(android.R.drawable.ic_dialog_alert);
                    break;
                case MESSAGE:
                default:
                    mIconView.setImageResource(android.R.drawable.ic_dialog_info);
                    break;
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessageView.setText(message);
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // The dismiss is posted on the message view, so it runs on the UI thread DURATION ms,
            // here 3 seconds, after show returns.
            mMessageView.postDelayed(this::dismiss, DURATION);
            return dialog;
        }
    }
}
