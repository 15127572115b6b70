// Stand-in for XUI's RoundButton: a button whose background is a rounded shape.
// Layout attributes read (declared by the app): rb_backgroundColor (color), rb_radius (dimension;
// without it the ends are fully round).
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.xuexiang.xui.utils.Attrs;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Attrs.color(context, attrs, "rb_backgroundColor", 0);
        if (color != 0) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setCornerRadius(Attrs.dimen(context, attrs, "rb_radius", 1000));
            setBackground(bg);
        }
    }
}
