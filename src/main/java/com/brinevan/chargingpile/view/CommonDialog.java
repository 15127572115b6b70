/*
 * A confirm dialog built from the dialog_common layout. onCreate inflates the layout and looks up
 * the text view and both buttons, and the public setters change their text. One click handler
 * serves both buttons: each closes the dialog, and only OK then calls the listener, if one is set.
 */
package com.brinevan.chargingpile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevan.chargingpile.R;

/**
 * 通用确认对话框：一段提示文字，加“取消”和“确定”两个按钮。确定时先关闭对话框再回调 CommonListener。
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView dialogTv;
    private Button cancelBtn;
    private Button okBtn;

    private CommonListener listener;

    /**
     * The second argument is a theme resource id, passed straight to Dialog.
     */
    public CommonDialog(Context context, int them) {
        super(context, them);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);
        initView();
    }

    /**
     * The layout must contain all three ids; a missing button would leave its field null, and
     * setOnClickListener would then throw here.
     */
    private void initView() {
        dialogTv = (TextView) findViewById(R.id.dialog_text);
        cancelBtn = (Button) findViewById(R.id.dialog_cancel_btn);
        cancelBtn.setOnClickListener(this);
        okBtn = (Button) findViewById(R.id.dialog_ok_btn);
        okBtn.setOnClickListener(this);
    }

    /**
     * 以下方法用到 onCreate 里找到的控件，要在 show() 之后调用。
     */
    public void setDialogText(String text) {
        dialogTv.setText(text);
    }

    public void setOkText(String text) {
        okBtn.setText(text);
    }

    /**
     * 隐藏取消按钮，只能点确定
     */
    public void dialogCancelBtSet() {
        // GONE rather than INVISIBLE, so the button takes no layout space; no method here makes it
        // visible again.
        cancelBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                dismiss();
                break;

            case R.id.dialog_ok_btn:
                // Dismissing first means the listener runs with the dialog already closed; with no
                // listener, OK acts like cancel.
                dismiss();
                if (listener != null) {
                    listener.click();
                }
                break;

            default:
                break;
        }
    }

    public interface CommonListener {
        void click();
    }

    //设置监听器
    public void setListener(CommonListener listener) {
        this.listener = listener;
    }
}
