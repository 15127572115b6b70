/*
 * Builds the app-update dialog. The constructor inflates the layout, finds the version, log,
 * progress and button views, and sends their clicks to onClick. Callers fill the text through the
 * chained setters, hand over the update manager with setDo and register an UpdateDialogListener
 * before showing it. The first tap on the update button passes that manager to the listener, and
 * the close button dismisses the dialog.
 */
package com.brinevan.chargingpile.mvp.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.UpdateAppManager;
import com.brinevan.chargingpile.base.BaseDialog;

import java.io.File;

public final class UpdateDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        /**
         * Receives the manager stored by setDo when the user confirms the update.
         */
        public interface UpdateDialogListener{
            void sureClick(UpdateAppManager manager);
        }

        private UpdateDialogListener listener;
        // 版本名称
        private final TextView mNameView;
        // 更新日志
        private final TextView mContentView;
        // 下载进度条对象
        private final ProgressBar mProgressView;
        // 更新按钮
        private final TextView mUpdateView;
        // 关闭按钮对象
        private final TextView mCloseView;
        private String mDownloadUrl;
        // 新版本文件的 MD5 校验值
        private String mFileMD5;
        // 下载完成标记
        private boolean mDownloadComplete;
        // 是否在下载中
        private boolean mDownloading;
        // 新版本更新文件
        private File mApkFile;
        /**
         * Counts update-button taps; onClick forwards only while this is below 1, so every tap
         * after the first does nothing for the rest of this builder's life.
         */
        private int clickNumber = 0;

        private UpdateAppManager updateAppManager;

        /**
         * Stores the manager that onClick later passes to the listener; if this is not called
         * before the update button is tapped, the listener receives null.
         */
        public UpdateDialog.Builder setDo(UpdateAppManager updateAppManager){
            this.updateAppManager = updateAppManager;
            return this;
        }


        public void setListener(UpdateDialog.Builder.UpdateDialogListener listener) {
            this.listener = listener;
        }

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            setAnimStyle(R.style.BottomAnimStyle);
            // Starts out not cancelable; setForceUpdate may later allow cancelling.
            setCancelable(false);

            mNameView = (TextView) findViewById(R.id.tv_update_name);
            mContentView = (TextView) findViewById(R.id.tv_update_content);
            mProgressView = (ProgressBar) findViewById(R.id.pb_update_progress);

            mUpdateView = (TextView) findViewById(R.id.tv_update_update);
            mCloseView = (TextView) findViewById(R.id.tv_update_close);
            // Both the update view and the close view report their clicks to onClick through the
            // base builder.
            setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
        }


        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence log) {
            mContentView.setText(log);
            // A null log hides the text view completely rather than leaving an empty area.
            mContentView.setVisibility(log == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            // A forced update hides the close button and turns off cancelling, which leaves the
            // update button as the only action; an optional update shows the close button and
            // allows cancelling.
            mCloseView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            setCancelable(!forceUpdate);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        public Builder setFileMD5(String md5) {
            mFileMD5 = md5;
            return this;
        }



        @Override
        public void onClick(View v) {
            // The two checks are independent, and a clicked view can match at most one of them.
            if (v == mCloseView) {
                dismiss();
            }
            if (v == mUpdateView) {
                if (clickNumber < 1) {
                    clickNumber++;
                    listener.sureClick(updateAppManager);
                }
            }
        }
    }
}
