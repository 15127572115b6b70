// Stand-in for XUI's ImageLoader facade: loads a picture or a gif into an ImageView with Glide.
package com.xuexiang.xui.widget.imageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, Object path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    public void loadImage(ImageView imageView, Object path, DiskCacheStrategyEnum strategy) {
        Glide.with(imageView.getContext()).load(path).diskCacheStrategy(strategy.getStrategy()).into(imageView);
    }

    public void loadGifImage(ImageView imageView, Object path, DiskCacheStrategyEnum strategy) {
        Glide.with(imageView.getContext()).asGif().load(path).diskCacheStrategy(strategy.getStrategy()).into(imageView);
    }
}
