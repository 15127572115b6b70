/*
 * A rating popup. The constructor inflates the given layout, finds the radio group, text field and
 * two buttons by id, and sets window size, focus and background. On submit, onClick maps the
 * checked radio button to a number, passes it with the typed text to the listener if one is set,
 * then dismisses. The close button only dismisses.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.brinevan.chargingpile.R;

/**
 * 订单评价弹窗：选评价类型、填评价内容，点“提交”交给 evaluateListener 并关闭。
 * 类型 1 满意，2 一般，3 不满意；未选为 -1。
 */
public class EvaluatePopupwindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private RadioGroup group;
    private EditText contentEdt;
    private evaluateListener listener;

    /**
     * layoutId must point to a layout containing evaluate_group, evaluate_content, evaluate_submit
     * and evaluate_close, since each lookup result is used without a null check.
     */
    public EvaluatePopupwindow(Context context, int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        group = (RadioGroup) view.findViewById(R.id.evaluate_group);
        contentEdt = (EditText) view.findViewById(R.id.evaluate_content);
        view.findViewById(R.id.evaluate_submit).setOnClickListener(this);
        view.findViewById(R.id.evaluate_close).setOnClickListener(this);
        setPopView();
    }

    private void setPopView() {
        //设置布局参数
        setContentView(view);
        //设置PopupWindow的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //可获得焦点，才能输入评价内容
        setFocusable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_submit:
                int type;
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the
                // default branch; any other unlisted button id also maps to -1.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.evaluate_good:
                        type = 1;
                        break;
                    case R.id.evaluate_normal:
                        type = 2;
                        break;
                    case R.id.evaluate_bad:
                        type = 3;
                        break;
                    default:
                        type = -1;
                        break;
                }
                if (listener != null) {
                    // The content is passed exactly as typed, possibly empty; it is neither
                    // trimmed nor validated here.
                    listener.click(type, contentEdt.getText().toString());
                }
                // Dismiss runs whether or not a listener is set, so submit always closes the
                // popup.
                dismiss();
                break;

            case R.id.evaluate_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface evaluateListener {
        void click(int type, String content);
    }

    public void setListener(evaluateListener listener) {
        this.listener = listener;
    }
}
