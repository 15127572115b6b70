/*
 * Glide target for the home popup image. It shows the loaded bitmap and resets the ImageView's
 * height so the image keeps its aspect ratio at the view's width.
 */
package com.brinevan.chargingpile.app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 首页弹窗图片加载
 */
public class GlideImageHomePopLoader {

    /**
     * 图片按控件宽度等比缩放: 高度随图片宽高比设置
     */
    public static class UniformScaleTransformation extends ImageViewTarget<Bitmap> {

        private final ImageView target;
        private final Context context;

        public UniformScaleTransformation(ImageView target, Context context) {
            super(target);
            this.target = target;
            this.context = context;
        }

        @Override
        protected void setResource(Bitmap resource) {
            if (resource == null) {
                return;
            }
            target.setImageBitmap(resource);
            int width = target.getWidth();
            // Before the first layout pass the view width is still 0, so the screen width is used
            // instead.
            if (width <= 0) {
                width = context.getResources().getDisplayMetrics().widthPixels;
            }
            float scale = (float) width / (float) resource.getWidth();
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params != null) {
                // Example: a view 1080 px wide and a 540×300 bitmap give a scale of 2.0 and a
                // height of 600 px.
                params.height = Math.round(resource.getHeight() * scale);
                target.setLayoutParams(params);
            }
        }
    }
}
