package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 替身：百度地图 SDK 的位图描述。记下资源 id，作画时用地图的 Context 取出图片。
 */
public class BitmapDescriptor {

    /**
     * Holds a resource id, unlike the SDK's bitmap.
     */
    final int resourceId;
    private Drawable drawable;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    Drawable getDrawable(Context context) {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resourceId, context.getTheme());
        }
        return drawable;
    }
}
