// Stand-in for MVPArms' BaseImageLoaderStrategy: the image library behind ImageLoader.
package com.jess.arms.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void clear(Context ctx, T config);
}
