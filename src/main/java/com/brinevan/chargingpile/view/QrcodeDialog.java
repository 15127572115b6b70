/*
 * Dialog showing a title, a QR-code bitmap and a text line, with a confirm button and a cancel
 * button. Its views are looked up in onCreate, so the three setters work only after the dialog has
 * been created, for example once it is shown. Confirm calls the registered QrcodeListener and then
 * dismisses the dialog; cancel only dismisses it.
 */
package com.brinevan.chargingpile.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.chargingpile.R;

public class QrcodeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ImageView mQrcodeImage;

    private TextView titleTv;
    private TextView textTv;
    private Button shareBtn;
    private Button cancelBtn;

    private QrcodeListener listener;

    /**
     * them is the theme resource passed on to Dialog.
     */
    public QrcodeDialog(Context context, int them){
        super(context, them);
        this.context = context;
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_qrcode);
        initView();
    }

    private void initView(){
        titleTv = (TextView) findViewById(R.id.qrcode_title);
        mQrcodeImage = (ImageView) findViewById(R.id.qrcode_image);
        textTv = (TextView) findViewById(R.id.data_validity);
        // Although the field is named shareBtn, it holds the sure_btn view, which onClick treats
        // as the confirm action.
        shareBtn = (Button) findViewById(R.id.sure_btn);
        shareBtn.setOnClickListener(this);
        cancelBtn= (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    public void setDialogTitle(String title){
        titleTv.setText(title);
    }

    public void setDialogImage(Bitmap bitmap){
        mQrcodeImage.setImageBitmap(bitmap);
    }

    public void setDialogText(String text){
        textTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                dismiss();
                break;

            // The listener runs before dismiss, so setListener is expected to have been called
            // before the user can confirm.
            case R.id.sure_btn:
                listener.click();
                dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Callback the host supplies to react to the confirm button.
     */
    public interface QrcodeListener{
        void click();
    }

    //设置监听器
    public void setListener(QrcodeListener listener){
        this.listener=listener;
    }
}
