/*
 * Bottom payment-method picker. It offers four rows (balance, WeChat, Alipay and group), each of
 * which can be hidden. Tapping a row marks only its icon as selected and records 0 to 3 in the
 * static imgType. The pay button passes imgType and the button mode set by setType to the
 * PayTypeListener. Views are found in onCreate, so the show, hide and set methods work only after
 * the dialog has been created.
 */
package com.brinevan.chargingpile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevan.chargingpile.R;
import com.xuexiang.xui.utils.ResUtils;

public class PayDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before the pay button is tapped. click is called on it with no null check.
     */
    private PayTypeListener listener;
    private Context context;
    private View view;

    private TextView mPayAmountTv;
    private LinearLayout amountPay, wxPay, aliPay, groupPay;
    private ImageView img0, img1, img2, img3;
    private Button mPayBtn;
    /**
     * Static, so all PayDialog instances share it. initView resets it to -1 when a dialog is
     * created, so a new dialog starts without the last setType value.
     */
    private static int type = -1;
    /**
     * Index of the selected row, or -1 when none is selected. The pay button sends it as-is, so -1
     * can reach the listener.
     */
    private static int imgType = -1;

    public PayDialog(Context context, int them) {
        super(context, them);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so the dialog's content frame supplies its
        // layout params in setDialogView.
        view = inflater.inflate(R.layout.popupwindow_pay_method, null);
        setContentView(view);
        setDialogView();

        initView();
    }

    private void initView() {
        mPayAmountTv = view.findViewById(R.id.member_buy_pay_amount);

        amountPay = view.findViewById(R.id.zhifu_amount);
        img0 = view.findViewById(R.id.img0);
        amountPay.setOnClickListener(this);

        wxPay = view.findViewById(R.id.zhifu_weixin);
        img1 = view.findViewById(R.id.img1);
        wxPay.setOnClickListener(this);

        aliPay = view.findViewById(R.id.zhifu_zhifubao);
        img2 = view.findViewById(R.id.img2);
        aliPay.setOnClickListener(this);

        groupPay = view.findViewById(R.id.zhifu_group);
        img3 = view.findViewById(R.id.img3);
        groupPay.setOnClickListener(this);

        mPayBtn = view.findViewById(R.id.zhifu_pay);
        mPayBtn.setOnClickListener(this);

        // Opens with nothing selected and imgType and type at -1.
        clearImg();
        type = -1;
    }

    public void hideAmountPay() {
        amountPay.setVisibility(View.GONE);
    }

    public void showAmountPay() {
        amountPay.setVisibility(View.VISIBLE);
    }

    public void hideWxPay() {
        wxPay.setVisibility(View.GONE);
    }

    public void showWxPay() {
        wxPay.setVisibility(View.VISIBLE);
    }

    public void hideAliPay() {
        aliPay.setVisibility(View.GONE);
    }

    public void showAliPay() {
        aliPay.setVisibility(View.VISIBLE);
    }

    public void hideGroupPay() {
        groupPay.setVisibility(View.GONE);
    }

    public void showGroupPay() {
        groupPay.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮类型
     *
     * @param t 类型，0时显示另一种按钮文字
     */
    public void setType(int t) {
        // Stored before the text changes, so the listener receives this same value.
        type = t;
        if (type == 0) {
            mPayBtn.setText(ResUtils.getString(R.string.member_buy_pay_other));
        } else {
            mPayBtn.setText(ResUtils.getString(R.string.member_buy_pay));
        }
    }

    public void setAmount(double amount) {
        // The amount is appended to "元", for example 12.5 becomes "12.5元".
        mPayAmountTv.setText(Html.fromHtml((amount) + "元"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhifu_amount:
                clearImg();
                imgType = 0;
                img0.setSelected(true);
                break;
            case R.id.zhifu_zhifubao:
                clearImg();
                imgType = 2;
                img2.setSelected(true);
                break;
            case R.id.zhifu_weixin:
                clearImg();
                imgType = 1;
                img1.setSelected(true);
                break;
            case R.id.zhifu_group:
                clearImg();
                imgType = 3;
                img3.setSelected(true);
                break;
            case R.id.zhifu_pay:
                // Sends the selected row first, then the button mode.
                listener.click(imgType, type);
                break;
        }
    }

    /**
     * Resets the selection and unmarks all four icons, so one icon at most stays selected.
     */
    private void clearImg() {
        imgType = -1;
        img0.setSelected(false);
        img1.setSelected(false);
        img2.setSelected(false);
        img3.setSelected(false);
    }

    public interface PayTypeListener {
        /**
         * type is the row index from -1 to 3, and t is the value passed to setType.
         */
        void click(int type, int t);
    }

    /**
     * 设置Dialog显示
     */
    private void setDialogView() {
        // Sets the content first, so the view has params from its parent and the next line gets a
        // non-null object to widen.
        setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Stretches the content to the full screen width in pixels.
        params.width = ResUtils.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
    }

    public void setListener(PayTypeListener listener) {
        this.listener = listener;
    }
}
