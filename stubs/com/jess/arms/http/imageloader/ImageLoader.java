// Stand-in for MVPArms' ImageLoader: clears images through the configured strategy.
package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.jess.arms.utils.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Unlike MVPArms' ImageLoader, this stub can only clear images, not load them.
 */
@Singleton
public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    @Inject
    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        // 须在 ConfigModule#applyOptions 中设置 GlobalConfigModule.Builder#imageLoaderStrategy
        Preconditions.checkNotNull(mStrategy).clear(context, config);
    }
}
