/*
 * Full-width popup whose height fits its content. It inflates a layout given by the caller, fills
 * its background with translucent black and uses a style for its enter and exit animation. It
 * closes on an outside touch, or when a touch is released above the popup_charge_top view, so that
 * view must exist in the given layout.
 */
package com.brinevan.chargingpile.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brinevan.chargingpile.R;

public class ChargeLocationPopupwindow extends PopupWindow {
    private View view;
    public ChargeLocationPopupwindow(Context context, int layoutId){
        view = LayoutInflater.from(context).inflate(layoutId, null);
        setPopView();

    }
    private void setPopView(){
        //设置获取外部触碰监听事件
        setOutsideTouchable(true);
        //设置布局参数
        setContentView(view);
        //设置PopupWindow的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置获得焦点
        setFocusable(true);
        // ARGB value: black with partial alpha, so what lies behind the popup shows through
        // dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.popupwindow_animation);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // popup_charge_top's top edge, relative to the content view, marks the boundary;
                // releases above it count as tapping the dimmed area.
                int height = view.findViewById(R.id.popup_charge_top).getTop();
                int y=(int) event.getY();
                // Only the release closes the popup. For example, with a boundary of 200, lifting
                // at y 150 dismisses it and lifting at y 250 does not. Returning true consumes
                // every touch on the content view.
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });


    }
}
