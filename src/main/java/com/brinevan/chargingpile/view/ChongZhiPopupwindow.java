/*
 * Asks for a top-up method in a full-width popup. The constructor wires the confirm and cancel
 * buttons to onClick, which maps the checked radio button of chongzhi_group to a code and passes
 * it to the listener. With nothing checked, code 0 still reaches the listener but the popup stays
 * open. Cancel and outside touch close the popup without any callback.
 */
package com.brinevan.chargingpile.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.brinevan.chargingpile.R;

/**
 * 充值方式选择弹窗。点“确定”时把所选方式交给 ChongZhiTypeListener：
 * 0 未选择（弹窗保持打开），1 在线充值，2 充电卡充值，3 活动充值。
 */
public class ChongZhiPopupwindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private RadioGroup group;
    private ChongZhiTypeListener listener;

    public ChongZhiPopupwindow(Activity context, int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        group = (RadioGroup) view.findViewById(R.id.chongzhi_group);
        view.findViewById(R.id.chongzhi_sure).setOnClickListener(this);
        view.findViewById(R.id.chongzhi_cancel).setOnClickListener(this);
        setPopView();
    }

    private void setPopView() {
        //设置布局参数
        setContentView(view);
        //设置PopupWindow的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获得焦点，点外部关闭
        setFocusable(true);
        setOutsideTouchable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhi_sure:
                int type;
                // getCheckedRadioButtonId returns -1 when no button is checked, which falls to the
                // default case as 0.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.chongzhi_online:
                        type = 1;
                        break;
                    case R.id.chongzhi_card:
                        type = 2;
                        break;
                    case R.id.chongzhi_activitis:
                        type = 3;
                        break;
                    default:
                        type = 0;
                        break;
                }
                // The listener is called before dismiss, and only when one is set. Without a
                // listener, confirm still closes the popup on a valid choice.
                if (listener != null) {
                    listener.click(type);
                }
                if (type != 0) {
                    dismiss();
                }
                break;

            // Closes without calling the listener, so the caller learns nothing of a cancel.
            case R.id.chongzhi_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface ChongZhiTypeListener {
        void click(int type);
    }

    public void setListener(ChongZhiTypeListener listener) {
        this.listener = listener;
    }
}
