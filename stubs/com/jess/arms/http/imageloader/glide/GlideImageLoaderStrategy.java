// Stand-in for MVPArms' GlideImageLoaderStrategy: loads and clears images with Glide.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.utils.Preconditions;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void loadImage(Context ctx, ImageConfigImpl config) {
        Glide.with(ctx).load(config.getUrl()).into(Preconditions.checkNotNull(config.getImageView()));
    }

    @Override
    public void clear(Context ctx, ImageConfigImpl config) {
        if (config.getImageView() != null) {
            Glide.with(ctx).clear(config.getImageView());
        }
    }
}
