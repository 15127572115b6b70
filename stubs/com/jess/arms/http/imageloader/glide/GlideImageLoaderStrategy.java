// Stand-in for MVPArms' GlideImageLoaderStrategy: clears images with Glide.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

/**
 * Unlike MVPArms, this strategy loads nothing and never clears Glide's caches.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void clear(Context ctx, ImageConfigImpl config) {
        if (config.getImageView() != null) {
            Glide.with(ctx).clear(config.getImageView());
        }
    }
}
