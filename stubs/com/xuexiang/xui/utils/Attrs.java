// Helper of the XUI stand-ins (no XUI class): reads one of the app's declared attributes
// (res/values/attrs.xml) by name from a layout's AttributeSet. An undeclared or unset attribute
// gives the default.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public final class Attrs {

    private Attrs() {
    }

    private static TypedArray obtain(Context context, AttributeSet set, String name) {
        if (set == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(set, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    public static String string(Context context, AttributeSet set, String name) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return null;
        }
        String value = a.getString(0);
        a.recycle();
        return value;
    }

    public static int integer(Context context, AttributeSet set, String name, int def) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return def;
        }
        int value = a.getInt(0, def);
        a.recycle();
        return value;
    }

    public static int color(Context context, AttributeSet set, String name, int def) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return def;
        }
        int value = a.getColor(0, def);
        a.recycle();
        return value;
    }

    public static int dimen(Context context, AttributeSet set, String name, int def) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return def;
        }
        int value = a.getDimensionPixelSize(0, def);
        a.recycle();
        return value;
    }

    public static boolean bool(Context context, AttributeSet set, String name, boolean def) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return def;
        }
        boolean value = a.getBoolean(0, def);
        a.recycle();
        return value;
    }

    public static Drawable drawable(Context context, AttributeSet set, String name) {
        TypedArray a = obtain(context, set, name);
        if (a == null) {
            return null;
        }
        Drawable value = a.getDrawable(0);
        a.recycle();
        return value;
    }
}
